/*
 * Owns the positioning library session for an app. The constructor reads init options from a
 * Bundle, builds the platform helpers and starts a dedicated handler thread; open then runs an
 * InitTask on that thread and returns the manager only when the library came up. Platform events
 * from the helpers arrive through the listener methods. Each one is dropped unless running is set,
 * and is otherwise posted to the handler thread for the matching PosClientLib call. The running
 * flag is shared with the tasks of this package. shutdown stops the helpers, uninitializes the
 * library when it is running, and quits the thread.
 */
package com.here.positioning.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.HandlerThread;

import com.here.core.options.StorageOptions;
import com.here.core.storage.ExternalStorage;
import com.here.positioning.helpers.CellHelper;
import com.here.positioning.helpers.NetworkHelper;
import com.here.positioning.helpers.RadioHelper;
import com.here.positioning.helpers.ScanResultListener;
import com.here.positioning.helpers.ScreenMonitor;
import com.here.positioning.helpers.SensorHelper;
import com.here.location.scan.ScanTask;
import com.here.location.sensor.SensorShutdown;
import com.here.location.session.BaseSession;
import com.here.location.session.PosClientFactory;
import com.here.positioning.manager.session.UploadConnection;
import com.here.location.stage.StageTask;
import com.here.positioning.radio.RadioProvider;
import com.here.positioning.state.StateHelper;
import com.here.positioning.util.ResourceHolder;
import com.here.positioning.util.StorageDirs;
import com.here.positioning.util.Task;
import com.here.positioning.util.TaskHandler;
import com.here.positioning.util.TaskQueue;
import com.here.posclient.BleScanResult;
import com.here.posclient.CellularScanResult;
import com.here.posclient.CellularStatus;
import com.here.posclient.ClientHandle;
import com.here.posclient.ConnectionEvent;
import com.here.posclient.Feature;
import com.here.posclient.GnssLocation;
import com.here.posclient.GnssStatus;
import com.here.posclient.PlatformListener;
import com.here.posclient.PosClientLib;
import com.here.posclient.Request;
import com.here.posclient.Status;
import com.here.posclient.Settings;
import com.here.posclient.StatusNotifier;
import com.here.posclient.WifiScanResult;
import com.here.posclient.WifiStatus;
import com.here.posclient.auth.AuthData;
import com.here.posclient.ext.PositioningControl;
import com.here.posclient.ext.Upload;
import com.here.posclient.request.RequestTracker;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class PosClientManager
        implements NetworkHelper.Listener, ScanResultListener, ScreenMonitor.Listener, RadioProvider.Listener,
        PositioningClient, StatusNotifier.Listener, RequestTracker.Listener, PlatformListener {
    /**
     * Runs tasks and posted runnables on handlerThread's looper; the constructor starts that
     * thread before building it.
     */
    public final TaskHandler handler;
    /**
     * Set by InitTask and open and cleared by shutdown; every event forwarder and most API calls
     * check it before posting work.
     */
    public final AtomicBoolean running;
    /**
     * Raised when the library starts stopped or without consent, and by onBackground.
     */
    final AtomicBoolean shutdownFlag;
    public final Context context;
    public final CellHelper cellHelper;
    /**
     * Set by InitTask only after PosClientLib.init succeeds.
     */
    ClientHandle client;

    private final HandlerThread handlerThread;
    private final Object tag;
    private final ResourceHolder resources;
    final RadioHelper radioHelper;
    final SensorHelper sensorHelper;
    final StateHelper stateHelper;
    final NetworkHelper networkHelper;
    final PosClientFactory clientFactory;
    final ScreenMonitor screenMonitor;

    /**
     * These three sets are guarded by this object's monitor: the remove methods are synchronized,
     * and NotifyListenersRunnable locks the manager before cancelling their entries.
     */
    final Set<StageTask> cellListeners = new HashSet<StageTask>();
    final Set<ScanTask> wifiListeners = new HashSet<ScanTask>();
    final Set<SensorShutdown> gnssListeners = new HashSet<SensorShutdown>();

    private final Set<Object> listenersJ = new HashSet<Object>();
    private final Set<Object> listenersK = new HashSet<Object>();
    private final Set<Object> listenersL = new HashSet<Object>();
    private final Set<BaseSession> cellScanListeners = new HashSet<BaseSession>();
    private final Set<Object> listenersN = new HashSet<Object>();

    private final TaskQueue taskQueue = new TaskQueue();

    /**
     * Reset to zero in open before initialization.
     */
    private final AtomicInteger pendingCount;

    /**
     * Absolute path of the app data directory from StorageDirs, fixed at construction.
     */
    final String radioMapPath;
    /**
     * Equal to radioMapPath when external storage is removable, otherwise a .here-positioning
     * folder under the external storage directory.
     */
    final String externalRadioMapPath;
    private Settings settings;

    /**
     * The option fields below keep their Java defaults, null or false, when the options bundle is
     * null; InitTask copies them into InitParams.
     */
    String radioMapStorage;
    String customerId;
    boolean offlineMode;
    Long features;
    String logPath;
    Long cellularLimit;
    String appId;
    String appCode;
    boolean stopped;
    boolean withoutConsent;
    AuthData authData;
    boolean clean;
    boolean noOfflinePositioning;
    boolean instantCrowdsourcing;
    boolean keepCollectorFiles;
    boolean keepHdWifiCollectorFiles;

    private PosClientManager(Context context, Bundle bundle) {

        // {{{ Default settings

        final Settings settings = new Settings();
        // The defaults set no upper limit on interval or distance, and no lower limit or delay.
        settings.enabled = true;
        settings.setMaxInterval(Long.MAX_VALUE);
        settings.setMaxDistance(Long.MAX_VALUE);
        settings.setMinInterval(0L);
        settings.setMinDistance(0L);
        settings.setDelay(0L);
        this.settings = settings;

        // }}}
        // {{{ Default fields

        shutdownFlag = new AtomicBoolean();
        running = new AtomicBoolean();
        pendingCount = new AtomicInteger();
        // The thread is only created here and is started at the end of the constructor, after all
        // helpers exist.
        handlerThread = new HandlerThread("PosClientManager.Handler");
        tag = null;

        // }}}
        // {{{ Attach generic helpers

        this.context = context;
        resources = new ResourceHolder(context);

        final File radioMapFile = StorageDirs.getDataDir(context);
        radioMapPath = radioMapFile.getAbsolutePath();

        final File externalRadioMapFile;

        // For example, with removable external storage both radio map paths point to the same data
        // directory.
        if (Environment.isExternalStorageRemovable()) {
            externalRadioMapFile = StorageDirs.getDataDir(context);
        } else {
            externalRadioMapFile = new File(
                    Environment.getExternalStorageDirectory(),
                    ".here-positioning"
            );
        }

        externalRadioMapPath = externalRadioMapFile.getAbsolutePath();

        cellHelper = new CellHelper(this);

        radioHelper = new RadioHelper(this);

        sensorHelper = new SensorHelper();

        stateHelper = new StateHelper(this);

        networkHelper = new NetworkHelper(context, this);

        clientFactory = new PosClientFactory(context, this);

        screenMonitor = new ScreenMonitor(context, this);

        // }}}
        // {{{ Process options bundle

        AuthData authData = null;

        if (bundle != null) {

            // A missing or unknown storage name falls back to internal storage inside
            // resolveRadioMapStorage.
            this.radioMapStorage = resolveRadioMapStorage(context, bundle.getString("com.here.posclient.InitOptions.radioMapStorage"));

            this.customerId = bundle.getString("com.here.posclient.InitOptions.customerId");

            this.offlineMode = bundle.getBoolean("com.here.posclient.InitOptions.offlineMode", false);

            // containsKey keeps an absent key as null rather than 0, so InitTask leaves
            // InitParams.features untouched unless features were given; cellularLimit follows the
            // same rule.
            this.features = bundle.containsKey("com.here.posclient.InitOptions.features") ?
                    bundle.getLong("com.here.posclient.InitOptions.features") :
                    null;

            this.logPath = bundle.getString("com.here.posclient.InitOptions.logPath");

            // Without a logPath the default is a trace entry in the app's external files
            // directory; if that directory is null, File resolves trace against the working
            // directory instead.
            if (this.logPath == null) {
                // {{{ Defaulting to a default log path

                final File logsDir = context.getExternalFilesDir(null);

                this.logPath = new File(logsDir, "trace").getAbsolutePath();
                // }}}
            }
            this.cellularLimit =
                    bundle.containsKey("com.here.posclient.InitOptions.cellularLimit") ?
                            bundle.getLong("com.here.posclient.InitOptions.cellularLimit") :
                            null;

            this.appId = bundle.getString("com.here.posclient.InitOptions.hereAppId");
            this.appCode = bundle.getString("com.here.posclient.InitOptions.hereAppCode");
            this.stopped = bundle.getBoolean("com.here.posclient.InitOptions.stopped", false);
            this.withoutConsent = bundle.getBoolean("com.here.posclient.InitOptions.withoutConsent", false);
            this.clean = bundle.getBoolean("com.here.posclient.InitOptions.clean", false);
            this.instantCrowdsourcing = bundle.getBoolean("com.here.posclient.InitOptions.instantCrowdsourcing", false);
            this.noOfflinePositioning = bundle.getBoolean("com.here.posclient.InitOptions.noOfflinePositioning", false);
            this.keepCollectorFiles = bundle.getBoolean("com.here.posclient.InitOptions.keepCollectorFiles", false);
            this.keepHdWifiCollectorFiles = bundle.getBoolean("com.here.posclient.InitOptions.keepHdWifiCollectoFiles", false);
            // Auth data is built only when both the token key and the expiry key are present;
            // otherwise authData stays null.
            if (bundle != null && bundle.containsKey("auth.data.token") && bundle.containsKey("auth.data.expiry.time")) {
                authData = new AuthData();
                authData.token = bundle.getString("auth.data.token");
                authData.expiryTime = bundle.getLong("auth.data.expiry.time");
            }
        }
        this.authData = authData;
        // }}}
        // {{{ Start handler thread

        handlerThread.start();
        // HandlerThread.getLooper needs a started thread, so start has to come first.
        this.handler = new TaskHandler(handlerThread.getLooper());

        // }}}
    }

    /**
     * Builds a manager and runs InitTask through the handler; returns the manager when
     * initialization left running set, otherwise shuts it down and returns null.
     */
    public static PositioningClient open(final Context context,
                                         final Bundle options) {

        final PosClientManager client = new PosClientManager(context, options);

        client.pendingCount.set(0);

        final Task<Boolean> task = new InitTask(client);

        // If execute reports false, the task result is not read and the manager counts as not
        // running.
        if (client.handler.execute(task)) {
            client.running.set(task.getResult());
        } else {
            client.running.set(false);
        }

        if (client.running.get()) {
            // The session provider the factory picked starts once the library runs.
            if (client.clientFactory.provider != null) {
                client.clientFactory.provider.start();
            }
            return client;
        } else {
            // Running is false here, so shutdown's task skips PosClientLib.uninit; the helpers are
            // stopped directly only if that task cannot be executed, and the thread is quit either
            // way.
            client.shutdown();
            return null;
        }
    }

    /**
     * Maps a storage name to a radio map directory ending in rmd. For example, External with
     * external storage available yields the external files dir plus /rmd; null, an unknown name,
     * Internal or an unavailable external directory yields the data dir plus /rmd.
     */
    private static String resolveRadioMapStorage(final Context context, final String value) {

        StorageOptions.Location storage = StorageOptions.Location.Internal;
        try {
            storage = StorageOptions.Location.valueOf(value);
        } catch (Exception dummy) {
        }

        final StringBuilder builder = new StringBuilder();

        try {
            if (storage == StorageOptions.Location.External || storage == StorageOptions.Location.SecondaryExternal) {
                appendExternalFilesDir(context, builder);
            }
        } catch (Exception dummy) {
        }

        // An empty builder means no external path was appended, whatever storage was chosen.
        if (builder.length() == 0) {
            final File internalFilesDir = StorageDirs.getDataDir(context);
            builder.append(internalFilesDir.getAbsolutePath());
        }

        builder.append(File.separator).append("rmd");

        return builder.toString();
    }

    /**
     * Drops the update when not running; otherwise posts the library call to the handler thread,
     * like the other event forwarders.
     */
    private void setScreenState(final boolean screenOn) {

        if (!running.get()) {
            return;
        }


        final Runnable task = new Runnable() {
            @Override
            public final void run() {
                com.here.posclient.PosClientLib.setScreenState(screenOn);
            }
        };

        handler.post(task);
    }

    /**
     * Appends to the builder the external files directory for this application.
     * <p/>
     * <p>Returns <em>false</em> if external storage is not available
     * or the directory can't be resolved.
     *
     * @param context a context to resolve the directory with
     * @param builder a string builder object
     * @return whether a path was appended
     */
    private static boolean appendExternalFilesDir(final Context context, final StringBuilder builder) {

        if (ExternalStorage.isAvailable()) {
            final File storageDir = context.getExternalFilesDir(null);
            if (storageDir != null) {
                builder.append(storageDir.getAbsolutePath());
                return true;
            }
        }

        return false;
    }

    /**
     * Tears the manager down. Queued work is cleared, then a task on the handler thread
     * uninitializes the library and stops the helpers when running. The finally block releases
     * resources, queues the thread's quit and clears running even if a step throws.
     */
    private void shutdown() {

        try {

            final Task<Void> task = new Task<Void>() {

                @Override
                public final Void perform() {

                    if (running.get()) {

                        PosClientLib.uninit();
                        radioHelper.stop();
                        cellHelper.stop();
                        sensorHelper.stop();
                        networkHelper.stop();
                        screenMonitor.stop();

                        Upload.unsubscribe();
                    }

                    return null;
                }
            };

            // Queued event runnables are dropped before the shutdown task is handed to the
            // handler.
            handler.looperHandler.removeCallbacksAndMessages(null);

            // When the task cannot be executed, the helpers are stopped and uploads unsubscribed
            // from the calling thread, without uninitializing the library.
            if (handler.execute(task)) {
                task.getResult();
            } else {
                radioHelper.stop();
                cellHelper.stop();
                sensorHelper.stop();
                networkHelper.stop();
                screenMonitor.stop();

                Upload.unsubscribe();
            }

            final PosClientFactory clientFactory = this.clientFactory;
            // An open upload connection is closed and then cleared, so a repeated call finds null
            // and does not close it again.
            final UploadConnection connection = clientFactory.connection;
            if (connection != null) {
                connection.close();
                clientFactory.connection = null;
            }

        } finally {
            resources.release();

            // Quitting is posted rather than called directly, so it runs after any work already
            // queued on the thread.
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    handlerThread.quit();
                }
            });

            // Cleared last, inside finally, so the manager reads as stopped even when a step above
            // threw.
            running.set(false);
        }
    }

    // {{{ Api

    @Override
    public final Status toggleFeature(final Feature feature,
                                          final boolean enable) {

        if (!running.get()) {
            return Status.GeneralError;
        }


        // The task runs PositioningControl.toggleFeature on the handler thread; a failed task maps
        // to GeneralError, as do a stopped manager and a task that cannot be executed.
        final Task<Status> task = new Task<Status>() {

            @Override
            public final void onFailed() {
                result = Status.GeneralError;
            }

            @Override
            public final Status perform() {
                final int code = PositioningControl.toggleFeature(feature.mask, enable);
                return Status.fromCode(code);
            }
        };

        if (handler.execute(task)) {
            return task.getResult();
        } else {
            return Status.GeneralError;
        }
    }

    @Override
    public final void onScreenOn() {
        setScreenState(true);
    }

    @Override
    public final void onScreenOff() {
        setScreenState(false);
    }

    @Override
    public final void setBatteryLevel(final int level) {

        if (!running.get()) {
            return;
        }


        // The level is passed on as given; no range is checked here.
        final Runnable task = new Runnable() {
            @Override
            public final void run() {
                PosClientLib.setBatteryLevel(level);
            }
        };

        handler.post(task);
    }

    @Override
    public final void onBleScanResult(final long timestamp,
                                      final BleScanResult[] results,
                                      final boolean complete) {

        if (!running.get()) {
            return;
        }

        // The results array is handed over by reference and read later on the handler thread.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                PosClientLib.handleBleScanResult(timestamp, results, complete);
            }
        });
    }

    @Override
    public final void onWifiScanResult(final long timestamp,
                                       final WifiScanResult[] results,
                                       final boolean complete) {

        if (!running.get()) {
            return;
        }

        // Wi-Fi results go through WifiScanRunnable, which adds a partial flag of false.
        handler.post(new WifiScanRunnable(this, timestamp, results, complete));
    }

    @Override
    public final void onConnectionChanged(final PosClientLib.ConnectionState state,
                                          final ConnectionEvent.Reason reason) {

        if (!running.get()) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public final void run() {
                PosClientLib.handleConnectionChange(state, reason);
            }
        });
    }

    @Override
    public final void onCellularScanResult(final CellularScanResult result,
                                           final boolean complete) {

        if (!running.get()) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public final void run() {
                PosClientLib.handleCellularScanResult(result, complete);
            }
        });
    }

    @Override
    public final void onCellularStatusChanged(final CellularStatus status) {

        if (!running.get()) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public final void run() {
                PosClientLib.handleCellularStatusChanged(status);
            }
        });
    }

    @Override
    public final void onGnssStatusChanged(final GnssStatus status) {

        if (!running.get()) {
            return;
        }

        final Runnable task = new Runnable() {
            @Override
            public final void run() {
                PosClientLib.handleGnssStatusChanged(status);
            }
        };

        handler.post(task);
    }

    @Override
    public final void onRequestError(final Request request,
                                     final Status error) {

        if (!running.get()) {
            return;
        }

        // Only the request id and the error's numeric code reach the library.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                PosClientLib.handleRequestError(request.id, error.code);
            }
        });
    }

    @Override
    public final void onGnssLocationUpdate(final GnssLocation location, final boolean complete) {

        if (!running.get()) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public final void run() {
                PosClientLib.handleGnssLocationUpdate(location, complete);
            }
        });
    }

    @Override
    public final void onWifiStatusChanged(final WifiStatus status) {

        if (!running.get()) {
            return;
        }

        // Only the status code is forwarded, not the status object.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                PosClientLib.handleWifiStatusChanged(status.code);
            }
        });
    }

    @Override
    public final boolean updateOptions(final Bundle bundle) {

        // Only the offlineMode key is honoured and the bundle must be non-null; the change is
        // posted only while running, and true is returned either way.
        if (bundle.containsKey("com.here.posclient.InitOptions.offlineMode")) {
            final boolean offlineMode = bundle.getBoolean("com.here.posclient.InitOptions.offlineMode", false);
            if (running.get()) {
                handler.post(new SetNetworkingTask(this, offlineMode));
            }
        }

        return true;
    }

    // }}}
    // {{{ Listeners

    public final synchronized boolean removeCellListener(final StageTask task) {
        // Each remove method shares the manager's monitor with NotifyListenersRunnable and returns
        // false when the task was not registered.
        return cellListeners.remove(task);
    }


    public final synchronized boolean removeWifiListener(final ScanTask task) {
        return wifiListeners.remove(task);
    }

    public final synchronized boolean removeGnssListener(final SensorShutdown task) {
        return gnssListeners.remove(task);
    }

    public final synchronized boolean removeCellScanListener(final BaseSession task) {
        return cellScanListeners.remove(task);
    }

    // }}}

    // {{{ App lifecycle

    @Override
    public final void stop() {
        // stop runs the full shutdown, which also quits the handler thread.
        shutdown();
    }

    @Override
    public final void onBackground() {

        // Data is cleared only while running, but the shutdown flag is raised and the cancel
        // runnable is posted in every case.
        if (running.get()) {
            handler.post(new ClearAllDataRunnable(this));
        }

        shutdownFlag.set(true);

        // Cancellation runs on the handler thread, not on the caller's thread.
        final NotifyListenersRunnable task = new NotifyListenersRunnable(this);
        handler.looperHandler.removeCallbacks(null);
        handler.post(task);
    }

    // }}}
}
