/*
 * Builds and starts the platform helpers of a PosClientManager, then initializes the native
 * positioning library with the manager's options. perform runs in a fixed order: it picks the
 * ready provider, chains the scanners onto the CellHelper, and starts the radio provider, the
 * sensor source and the network helper. It then registers the screen receiver once, fills
 * InitParams from the manager's fields and calls PosClientLib.init. The init result becomes both
 * the manager's running flag and the task's result. On failure the helpers started here are
 * stopped; on success the client handle is stored and uploads are subscribed.
 */
package com.here.positioning.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.here.positioning.cell.CellScannerApi24;
import com.here.positioning.cell.CellScannerApi29;
import com.here.positioning.cell.CellScannerLegacy;
import com.here.positioning.helpers.CellHelper;
import com.here.positioning.helpers.RadioHelper;
import com.here.positioning.helpers.ScreenMonitor;
import com.here.positioning.helpers.ScreenStateReceiver;
import com.here.positioning.helpers.SensorHelper;
import com.here.positioning.radio.AndroidRadioProvider;
import com.here.positioning.radio.RadioProvider;
import com.here.positioning.ready.DefaultReadyProvider;
import com.here.positioning.ready.ReadyProvider;
import com.here.positioning.ready.ReadyRequest;
import com.here.positioning.ready.ReadyScanner;
import com.here.positioning.scan.Scanner;
import com.here.positioning.sensor.SensorScanner;
import com.here.positioning.sensorsource.AndroidSensorSource;
import com.here.positioning.sensorsource.SensorSource;
import com.here.positioning.state.StateHelper;
import com.here.positioning.util.Task;
import com.here.posclient.Feature;
import com.here.posclient.InitParams;
import com.here.posclient.PosClientLib;
import com.here.posclient.Status;
import com.here.posclient.ext.Upload;

final class InitTask
        extends Task<Boolean> {
    final PosClientManager manager;

    InitTask(final PosClientManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void onFailed() {
        this.result = false;
    }

    @Override
    public final Boolean perform() {

        final CellHelper cellHelper = manager.cellHelper;

        // A fresh DefaultReadyProvider replaces any earlier one; if a ready request is already
        // pending its provider is applied, otherwise the new provider is reset.
        cellHelper.readyProvider = new DefaultReadyProvider();
        final ReadyProvider readyProvider = cellHelper.readyProvider;
        if (readyProvider != null) {
            final ReadyRequest readyRequest = cellHelper.readyRequest;
            if (readyRequest != null) {
                cellHelper.apply(readyRequest.getProvider());
            } else {
                readyProvider.reset();
            }
        }

        // attach returns a CellHelper, so the scanners form a chain: ready scanner, generic
        // scanner, one SDK-specific cell scanner, then the sensor scanner, each attached with the
        // flag false.
        final CellHelper scanChain = cellHelper.attach(
                new ReadyScanner(manager.context, manager.handler),
                false
        ).attach(
                new Scanner(manager.context, manager.handler),
                false
        );
        final Context context = manager.context;
        final CellHelper cellChain;
        // The cell scanner follows the running SDK level, newest first: API 29 and up uses
        // CellScannerApi29, API 24 to 28 uses CellScannerApi24, and older levels use
        // CellScannerLegacy; an API 26 device, for example, fails the Q test and passes the N
        // test.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cellChain = scanChain.attach(
                    new CellScannerApi29(context),
                    false);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cellChain = scanChain.attach(
                    new CellScannerApi24(context),
                    false);
        } else {
            cellChain = scanChain.attach(
                    new CellScannerLegacy(context),
                    false);
        }
        cellChain.attach(
                new SensorScanner(manager.context),
                false
        );

        final RadioHelper radioHelper = manager.radioHelper;

        final AndroidRadioProvider newRadioProvider = new AndroidRadioProvider(manager.context);
        // The helper is stopped before its provider is replaced, then the new provider is started
        // with the helper's listener so radio events reach that listener.
        radioHelper.stop();
        radioHelper.provider = newRadioProvider;
        final RadioProvider radioProvider = radioHelper.provider;
        if (radioProvider != null) {
            radioProvider.start(radioHelper.listener);
        }

        final SensorHelper sensorHelper = manager.sensorHelper;

        // The sensor source is given the manager as its second argument and is started as soon as
        // it is set.
        sensorHelper.source = new AndroidSensorSource(manager.context, manager);
        final SensorSource sensorSource = sensorHelper.source;
        if (sensorSource != null) {
            sensorSource.start();
        }

        final StateHelper stateHelper = manager.stateHelper;

        manager.networkHelper.start();

        // Register for screen on/off broadcasts once
        final ScreenMonitor screenMonitor = manager.screenMonitor;
        // The receiver is created only when the monitor has none, so running init again does not
        // register a second receiver for SCREEN_ON and SCREEN_OFF.
        if (screenMonitor.receiver == null) {
            final IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.SCREEN_ON");
            filter.addAction("android.intent.action.SCREEN_OFF");
            screenMonitor.receiver = new ScreenStateReceiver(screenMonitor);
            final BroadcastReceiver receiver = screenMonitor.receiver;
            final Context monitorContext = screenMonitor.context;
            // Whatever intent registerReceiver returns is delivered to onReceive immediately,
            // together with the monitor's own context.
            receiver.onReceive(monitorContext, monitorContext.registerReceiver(receiver, filter));
        }

        // Every option comes from fields the PosClientManager constructor read from its bundle;
        // connectivity and screen state are read only after the network helper and the screen
        // monitor were started above.
        final InitParams options = new InitParams();

        options.listener = manager;
        options.cellHelper = cellHelper;
        options.radioHelper = radioHelper;
        options.sensorHelper = sensorHelper;
        options.stateHelper = stateHelper;
        options.radioMapPath = manager.radioMapPath;
        options.externalRadioMapPath = manager.externalRadioMapPath;
        options.radioMapStorage = manager.radioMapStorage;
        options.logPath = manager.logPath;
        options.customerId = manager.customerId;
        options.appId = manager.appId;
        options.appCode = manager.appCode;
        options.context = manager.context;
        options.authData = manager.authData;
        options.network = manager.networkHelper.connectivity;
        options.screen = manager.screenMonitor.state;

        if (manager.features != null) {
            options.features = manager.features;
        }

        // Each manager boolean adds one bit to flags: instantCrowdsourcing 0x10,
        // keepCollectorFiles 0x20, keepHdWifiCollectorFiles 0x40, offlineMode 4; with offlineMode
        // and clean both set, bits 4 and 1 are added.
        if (manager.instantCrowdsourcing) {
            options.flags |= 0x10L;
        }

        if (manager.keepCollectorFiles) {
            options.flags |= 0x20L;
        }

        if (manager.keepHdWifiCollectorFiles) {
            options.flags |= 0x40L;
        }

        if (manager.offlineMode) {
            options.flags |= 4L;
        }

        if (manager.cellularLimit != null) {
            options.cellularLimit = manager.cellularLimit;
        }

        // Starting stopped or without consent also raises the manager's shutdownFlag before init,
        // along with bit 2.
        if (manager.stopped || manager.withoutConsent) {

            manager.shutdownFlag.set(true);

            options.flags |= 2L;
        }

        if (manager.clean) {
            options.flags |= 1L;
        }


        // Both masks are cleared after features may have been copied from the manager, so they are
        // removed whichever feature set is in place.
        if (manager.noOfflinePositioning) {
            options.features &= ~Feature.RadioMapDownload.mask;
            options.features &= ~Feature.Offline.mask;
        }

        // Running is raised before init, so event callbacks that arrive while init runs pass their
        // running checks and are posted.
        manager.running.set(true);

        // The boolean returned by init decides whether the manager counts as running from here on.
        manager.running.set(PosClientLib.init(options));

        // On failure the screen, network, cell, radio and sensor helpers are stopped again,
        // undoing the starts above.
        if (!manager.running.get()) {

            manager.screenMonitor.stop();
            manager.networkHelper.stop();
            manager.cellHelper.stop();
            manager.radioHelper.stop();
            manager.sensorHelper.stop();
        } else {

            // The client handle is stored only after init succeeded, and the upload API is then
            // subscribed with the manager's client factory.
            manager.client = PosClientLib.getClientHandle();

            // Subscribe Upload API
            Status.fromCode(Upload.subscribe(
                    manager.clientFactory));
        }

        return manager.running.get();
    }

    /**
     * Cancellation reports false, like onFailed, so open treats both cases as a failed start and
     * shuts the manager down.
     */
    @Override
    public final void onCancelled() {
        this.result = false;
    }
}
