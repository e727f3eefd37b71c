/*
 * Keeps one process-wide handle on the positioning service connection: getInstance creates it only
 * when some feature is licensed and the native libraries load, and getFeatureMask turns license
 * checks into feature bits. The ServiceLocator.Listener callbacks move the int state between
 * ConnectionState values and hand each change to weakly held ConnectionListeners through a
 * ListenerAction. setPositioningMode checks the license for the requested mode, defers the request
 * while the state is CONNECTING, and otherwise toggles the HighAccuracy feature flags on the
 * connection through LocationApi; getPositioningMode reads those flags back.
 */
package indoor.positioning;

import app.nativelib.loader.NativeLibraryLoader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.here.android.mpa.common.LocationDataSourceHERE;
import com.here.b.c.LocationApi;
import com.here.b.f.RadioMap;
import com.here.posclient.Feature;
import com.here.posclient.analytics.TrackerType;
import com.here.services.ServiceFactory;
import com.here.services.ServiceLocator;
import com.here.usage.client.UsageTracker;
import com.here.usage.client.UsageTrackingFactory;
import com.nokia.maps.ApplicationContextImpl;
import com.nokia.maps.MapsEngine;
import com.nokia.maps.Version;
import com.nokia.maps.annotation.Internal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

@Internal
public final class IndoorPositioner implements ServiceLocator.Listener, MapsEngine.OnlineListener {
    static final String TAG;
    /**
     * Created lazily by getInstance under the class lock; volatile so other threads see the
     * finished object.
     */
    private static volatile IndoorPositioner instance;
    /**
     * Bits forced on by getFeatureMask after disabledFeatures is applied, but only when
     * Version.b() returns true.
     */
    @Internal
    private static volatile long enabledFeatures;
    /**
     * Bits cleared from the licensed mask by getFeatureMask under the same Version.b() condition;
     * a bit present in both override masks ends up set.
     */
    @Internal
    private static volatile long disabledFeatures;
    public final Context context;
    /**
     * Holds a ConnectionState constant, starting at DISCONNECTED; isConnecting and
     * isConnectedOrConnecting read it and notifyListeners writes it.
     */
    public int state = ConnectionState.DISCONNECTED;
    /**
     * Set to null by onDisconnected and onConnectionFailed; readers such as isConnected copy it to
     * a local first so it cannot turn null between the check and the use.
     */
    public ServiceLocator connection;
    /**
     * Receives each usage event after PositioningStatusReporter has logged it; the reporter reads
     * it at every event, so a change applies from the next event.
     */
    UsageTracker.TrackerListener statusListener;
    /**
     * Weak references, so registering does not keep a listener alive; entries whose referent is
     * gone are pruned by notifyListeners and removeListener. Guarded by this object's lock.
     */
    private final List<WeakReference<ConnectionListener>> listeners = new ArrayList();
    /**
     * At most one deferred setPositioningMode call; a newer request while connecting replaces it.
     * onConnected runs and clears it, while onDisconnected and onConnectionFailed drop it.
     */
    private Runnable pendingModeChange;
    static {
        TAG = "a";
        enabledFeatures = disabledFeatures = Feature.None.mask;
    }

    private IndoorPositioner(Context context) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        this.context = context;
        isIndoorDraftAllowed(this.context);
    }

    /**
     * Returns null whenever isEnabled() is false, even if an instance exists, and also when no
     * instance exists and the native libraries fail to load; a later call tries loading again.
     * Once created, the context of later calls is ignored.
     */
    public static synchronized IndoorPositioner getInstance(Context context) {
        IndoorPositioner indoorPositioner;
        if (!IndoorPositioner.isEnabled()) {
            indoorPositioner = null;
        } else {
            if (instance == null && IndoorPositioner.loadNativeLibraries(context)) {
                instance = new IndoorPositioner(context);
            }
            indoorPositioner = instance;
        }
        return indoorPositioner;
    }

    /**
     * A String meta-data value comes back as is and a Boolean as "true" or "false"; a missing
     * entry, any other type or an unknown package gives null.
     */
    public static String getMetaDataString(Context context, String key) {
        Object value;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo == null || applicationInfo.metaData == null) {
                return null;
            }
            value = applicationInfo.metaData.get(key);
        }
        catch (PackageManager.NameNotFoundException nameNotFoundException) {
            return null;
        }
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof Boolean) {
            return value.toString();
        }
        return null;
    }

    /**
     * Returns at once when the state does not change, so a second onDisconnected, or
     * onConnectionFailed while already DISCONNECTED, informs nobody. Otherwise the list is copied
     * under the lock and dispatch runs from the copy, so a listener may add or remove listeners
     * during its callback; references found cleared are removed afterwards under the lock.
     */
    private void notifyListeners(int newState, ListenerAction listenerAction) {
        if (this.state == newState) {
            return;
        }
        this.state = newState;
        ArrayList<WeakReference<ConnectionListener>> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<WeakReference<ConnectionListener>>(this.listeners);
        }
        ArrayList<WeakReference<ConnectionListener>> cleared = new ArrayList<WeakReference<ConnectionListener>>();
        Iterator<WeakReference<ConnectionListener>> iterator = snapshot.iterator();
        while (iterator.hasNext()) {
            WeakReference<ConnectionListener> reference = iterator.next();
            ConnectionListener connectionListener = reference.get();
            if (connectionListener == null) {
                cleared.add(reference);
                continue;
            }
            // Callbacks run on the caller's thread; when called from onConnected or onDisconnected
            // the object lock is still held, since those methods are synchronized.
            listenerAction.dispatch(connectionListener);
        }
        synchronized (this) {
            this.listeners.removeAll(cleared);
        }
    }

    // The draft mode is limited to the (at most ten) device ids listed in the resource named by the manifest
    private static boolean isIndoorDraftAllowed(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                // -1 is the default when the key is absent, which refuses draft mode.
                int resourceId = applicationInfo.metaData.getInt("com.here.location.indoor_draft_access", -1);
                if (resourceId != -1) {
                    String[] allowedIds = context.getResources().getStringArray(resourceId);
                    if (allowedIds != null && 10 >= allowedIds.length) {
                        // The device's secure ANDROID_ID setting must equal one listed id exactly;
                        // a null id refuses draft mode.
                        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                        if (androidId == null) {
                            return false;
                        }
                        for (String allowedId : allowedIds) {
                            if (androidId.equals(allowedId)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        catch (PackageManager.NameNotFoundException nameNotFoundException) {
        }
        return false;
    }

    /**
     * Loads GiPStech before posclient; if the first throws, the second is not tried, and any
     * Exception yields false so getInstance creates no instance.
     */
    private static boolean loadNativeLibraries(Context context) {
        try {
            NativeLibraryLoader.load(context, "GiPStech");
            NativeLibraryLoader.load(context, "posclient");
            return true;
        }
        catch (Exception exception) {
            return false;
        }
    }

    public static boolean isEnabled() {
        // True when the license checks or the overrides in getFeatureMask leave any bits beyond
        // Feature.None.mask.
        boolean bl = IndoorPositioner.getFeatureMask() != Feature.None.mask;
        return bl;
    }

    public static boolean isFeatureAvailable() {
        boolean bl;
        // False when the mask is exactly None or exactly Collector: a collector-only license gives
        // false, while Collector plus Online gives true.
        long l2 = IndoorPositioner.getFeatureMask();
        boolean bl2 = l2 == Feature.None.mask;
        boolean bl3 = l2 == Feature.Collector.mask;
        boolean bl4 = !bl2;
        boolean bl5 = !bl3;
        if (bl4 && bl5) {
            bl = true;
            return bl;
        } else {
            bl = false;
        }
        return bl;
    }

    public static boolean hasAutomaticLicense() {
        boolean bl;
        // Automatic mode needs the private or the community license; either one is enough.
        if (!IndoorPositioner.hasPrivateLicense() && !IndoorPositioner.hasCommunityLicense()) {
            bl = false;
        } else {
            bl = true;
        }
        return bl;
    }

    /**
     * This and the license methods below each ask the license check for one fixed id through a new
     * FeatureChecker, so no answer is cached; getFeatureMask queries the same ids.
     */
    public static boolean hasCommunityLicense() {
        return new FeatureChecker().isFeatureLicensed(38);
    }

    public static boolean hasPrivateLicense() {
        return new FeatureChecker().isFeatureLicensed(39);
    }

    public static boolean hasOfflineLicense() {
        return new FeatureChecker().isFeatureLicensed(37);
    }

    public static boolean hasOnlineLicense() {
        return new FeatureChecker().isFeatureLicensed(35);
    }

    public static boolean hasRadioMapDownloadLicense() {
        return new FeatureChecker().isFeatureLicensed(36);
    }

    public static boolean hasRadioMapApiLicense() {
        return new FeatureChecker().isFeatureLicensed(60);
    }

    public static boolean hasCollectorLicense() {
        return new FeatureChecker().isFeatureLicensed(40);
    }

    /**
     * Builds feature bits per license id: 35 grants Online and Cache; 37 Offline and both radio
     * map download bits; 38 HighAccuracy, SensorFusion and the online and radio map bits; 39 the
     * same with HighAccuracyCustom in place of HighAccuracy; 40 Collector; 36 and 60 each
     * RadioMapDownloadApi. Every FeatureMask call runs its own license check, seven per call.
     */
    public static long getFeatureMask() {
        long onlineMask = Feature.Online.mask + Feature.Cache.mask;
        long radioMapMask = Feature.RadioMapDownload.mask + Feature.RadioMapDownloadApi.mask;
        long baseMask = Feature.None.mask | new FeatureMask(onlineMask).maskIfLicensed(35) | new FeatureMask(Feature.Offline.mask + radioMapMask).maskIfLicensed(37);
        long combinedMask = radioMapMask + onlineMask;
        long licensedMask = baseMask | new FeatureMask(Feature.HighAccuracy.mask + combinedMask + Feature.SensorFusion.mask).maskIfLicensed(38) | new FeatureMask(combinedMask + Feature.HighAccuracyCustom.mask + Feature.SensorFusion.mask).maskIfLicensed(39) | new FeatureMask(Feature.Collector.mask).maskIfLicensed(40) | new FeatureMask(Feature.RadioMapDownloadApi.mask).maskIfLicensed(36) | new FeatureMask(Feature.RadioMapDownloadApi.mask).maskIfLicensed(60);
        if (!Version.b()) return licensedMask;
        // & binds tighter than | and ^ -1L flips every bit, so the result is (licensed &
        // ~disabled) | enabled: with Online and Cache licensed, Cache disabled and Collector
        // enabled, the result is Online plus Collector.
        return licensedMask & (disabledFeatures ^ -1L) | enabledFeatures;
    }

    /**
     * isConnected asks the connection object while isConnecting reads state, so this is true
     * either when the service reports a live connection or while state is CONNECTING.
     */
    private boolean isAvailable() {
        return this.isConnected() || this.isConnecting();
    }

    /**
     * Checks run in order: readiness (INTERNAL_ERROR), the license for the requested mode,
     * deferral while CONNECTING (PENDING), and an early OK when the current mode already matches;
     * only then are feature flags toggled.
     */
    public final LocationDataSourceHERE.IndoorPositioningModeSetResult setPositioningMode(final LocationDataSourceHERE.IndoorPositioningMode indoorPositioningMode) {
        if (!this.isReady()) {
            return LocationDataSourceHERE.IndoorPositioningModeSetResult.INTERNAL_ERROR;
        }
        switch (indoorPositioningMode) {
            // Any other mode, such as NONE, is refused.
            default: {
                return LocationDataSourceHERE.IndoorPositioningModeSetResult.MODE_NOT_ALLOWED;
            }
            case AUTOMATIC: {
                if (!IndoorPositioner.hasAutomaticLicense()) return LocationDataSourceHERE.IndoorPositioningModeSetResult.FEATURE_NOT_LICENSED;
                break;
            }
            case COMMUNITY: {
                if (!IndoorPositioner.hasCommunityLicense()) return LocationDataSourceHERE.IndoorPositioningModeSetResult.FEATURE_NOT_LICENSED;
                break;
            }
            case PRIVATE: {
                if (!IndoorPositioner.hasPrivateLicense()) return LocationDataSourceHERE.IndoorPositioningModeSetResult.FEATURE_NOT_LICENSED;
                break;
            }
            case DRAFT: {
                // Draft mode needs an automatic license and this device listed for draft access;
                // failing either gives MODE_NOT_ALLOWED rather than FEATURE_NOT_LICENSED.
                if (!IndoorPositioner.hasAutomaticLicense() || !IndoorPositioner.isIndoorDraftAllowed(this.context)) return LocationDataSourceHERE.IndoorPositioningModeSetResult.MODE_NOT_ALLOWED;
                break;
            }
        }
        // The unlocked check skips the lock in the usual connected case.
        if (this.isConnecting()) {
            synchronized (this) {
                // Checked again under the lock because onConnected() holds it while it consumes
                // pendingModeChange.
                if (this.isConnecting()) {
                    this.pendingModeChange = new Runnable(){

                        @Override
                        public final void run() {
                            // Runs the whole method again from onConnected, so readiness and the
                            // license are checked anew against the live connection.
                            IndoorPositioner.this.setPositioningMode(indoorPositioningMode);
                        }
                    };
                    return LocationDataSourceHERE.IndoorPositioningModeSetResult.PENDING;
                }
            }
        }
        if (this.getPositioningMode() == indoorPositioningMode) {
            return LocationDataSourceHERE.IndoorPositioningModeSetResult.OK;
        }
        switch (indoorPositioningMode) {
            // DRAFT falls through to the default break and only sets HighAccuracyDraft;
            // getPositioningMode reports DRAFT whenever that flag is set, whatever the other two
            // are.
            case DRAFT: {
                LocationApi.instance.toggleFeature(this.connection, Feature.HighAccuracyDraft, true);
            }
            default: {
                break;
            }
            case AUTOMATIC: {
                LocationApi.instance.toggleFeature(this.connection, Feature.HighAccuracyDraft, false);
                // Each flag is set only as licensed: with just the community license, AUTOMATIC
                // sets HighAccuracy alone, getPositioningMode then reads COMMUNITY, and a later
                // AUTOMATIC request toggles again instead of returning early.
                LocationApi.instance.toggleFeature(this.connection, Feature.HighAccuracyCustom, IndoorPositioner.hasPrivateLicense());
                LocationApi.instance.toggleFeature(this.connection, Feature.HighAccuracy, IndoorPositioner.hasCommunityLicense());
                break;
            }
            case COMMUNITY: {
                // The other flags are cleared before the flag of the new mode is set, here and in
                // the PRIVATE case.
                LocationApi.instance.toggleFeature(this.connection, Feature.HighAccuracyDraft, false);
                LocationApi.instance.toggleFeature(this.connection, Feature.HighAccuracyCustom, false);
                LocationApi.instance.toggleFeature(this.connection, Feature.HighAccuracy, true);
                break;
            }
            case PRIVATE: {
                LocationApi.instance.toggleFeature(this.connection, Feature.HighAccuracyDraft, false);
                LocationApi.instance.toggleFeature(this.connection, Feature.HighAccuracy, false);
                LocationApi.instance.toggleFeature(this.connection, Feature.HighAccuracyCustom, true);
            }
        }
        return LocationDataSourceHERE.IndoorPositioningModeSetResult.OK;
    }

    @Internal
    public final synchronized void addListener(ConnectionListener connectionListener) {
        if (connectionListener == null) {
            return;
        }
        this.removeListener(connectionListener);
        this.listeners.add(new WeakReference<ConnectionListener>(connectionListener));
    }

    @Override
    public final void onUnavailable(ServiceFactory<?> factory) {
    }

    @Override
    public final void onConnectionFailed(ServiceLocator.ConnectionError connectionError) {
        // The deferred mode change and the connection are dropped before listeners hear of the
        // error; unlike onDisconnected, this method does not take the object lock.
        this.pendingModeChange = null;
        this.connection = null;
        this.notifyListeners(ConnectionState.DISCONNECTED, new ConnectionFailedNotifier(connectionError));
    }

    @Override
    public final void onOnlineChanged(boolean value) {
        // The service is told to work offline when the maps engine goes offline and online when it
        // returns; while not connected the change is not applied.
        boolean negated = !value;
        if (this.isConnected()) {
            ServiceLocator service = this.connection;
            ServiceLocator.Settings settings = new ServiceLocator.Settings();
            settings.offline = negated;
            service.control.apply(settings);
        }
    }

    public final boolean isReady() {
        // Requires CONNECTED or CONNECTING state and a non-null LocationApi.instance.
        return this.isAvailable() && LocationApi.instance != null;
    }

    public final boolean isRadioMapReady() {
        // Same availability test as isReady, but needs RadioMap.instance instead of
        // LocationApi.instance; RadioScanProvider checks this before every call.
        return this.isAvailable() && RadioMap.instance != null;
    }

    @Internal
    public final boolean removeListener(ConnectionListener connectionListener) {
        synchronized (this) {
            Iterator<WeakReference<ConnectionListener>> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                ConnectionListener listener = iterator.next().get();
                if (listener == null) {
                    iterator.remove();
                    continue;
                }
                if (!listener.equals(connectionListener)) continue;
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    public final boolean isConnected() {
        // Copied to a local so a concurrent onDisconnected cannot null it between the check and
        // the call.
        ServiceLocator service = this.connection;
        return service != null && service.control.isConnected();
    }

    @Internal
    public final boolean isConnectedOrConnecting() {
        return this.state == ConnectionState.CONNECTED || this.isConnecting();
    }

    @Internal
    public final boolean isConnecting() {
        return this.state == ConnectionState.CONNECTING;
    }

    @Override
    public final synchronized void onConnected() {
        if (this.isAvailable() && UsageTrackingFactory.tracker != null) {
            EnumSet<TrackerType> trackers = UsageTrackingFactory.tracker.getTrackers(this.connection);
            if (trackers != null && !trackers.isEmpty()) {
                UsageTrackingFactory.tracker.startTracking(this.connection, new PositioningStatusReporter(this), trackers.toArray(new TrackerType[0]));
            }
        }
        // Listeners are told first, which moves state to CONNECTED; the deferred request must run
        // after that, or it would see CONNECTING and defer itself again.
        this.notifyListeners(ConnectionState.CONNECTED, new ConnectedNotifier());
        if (this.pendingModeChange != null) {
            Runnable runnable = this.pendingModeChange;
            this.pendingModeChange = null;
            runnable.run();
        }
    }

    @Override
    public final synchronized void onDisconnected() {
        // Synchronized so clearing pendingModeChange cannot interleave with the locked deferral in
        // setPositioningMode.
        this.pendingModeChange = null;
        this.connection = null;
        this.notifyListeners(ConnectionState.DISCONNECTED, new DisconnectedNotifier());
    }

    public final LocationDataSourceHERE.IndoorPositioningMode getPositioningMode() {
        if (!this.isReady()) {
            return LocationDataSourceHERE.IndoorPositioningMode.NONE;
        }
        // The int flags are widened to long for Feature.isSet. HighAccuracyDraft wins over the
        // others; HighAccuracyCustom with HighAccuracy gives AUTOMATIC, Custom alone PRIVATE,
        // HighAccuracy alone COMMUNITY, neither NONE.
        int modeFlags = LocationApi.instance.getFeatures(this.connection);
        long modes = modeFlags;
        if (Feature.isSet(modes, Feature.HighAccuracyDraft)) {
            return LocationDataSourceHERE.IndoorPositioningMode.DRAFT;
        }
        boolean privateMode = Feature.isSet(modes, Feature.HighAccuracyCustom);
        boolean communityMode = Feature.isSet(modes, Feature.HighAccuracy);
        if (privateMode && communityMode) {
            return LocationDataSourceHERE.IndoorPositioningMode.AUTOMATIC;
        }
        if (privateMode) {
            return LocationDataSourceHERE.IndoorPositioningMode.PRIVATE;
        }
        if (communityMode) {
            return LocationDataSourceHERE.IndoorPositioningMode.COMMUNITY;
        }
        return LocationDataSourceHERE.IndoorPositioningMode.NONE;
    }

    /**
     * Returns whatever onFailure() or onSuccess() last set; false if neither has been called. A new instance per
     * query keeps results from carrying over between ids.
     */
    public static final class FeatureChecker
    implements ApplicationContextImpl.ContextCallback {
        private boolean allowed;

        @Override
        public final void onFailure() {
            this.allowed = false;
        }

        /**
         * Reads allowed right after check returns, so only a callback made during check counts; a
         * callback arriving later leaves this call's answer false.
         */
        public final boolean isFeatureLicensed(int featureId) {
            ApplicationContextImpl.getInstance().check(featureId, this);
            return this.allowed;
        }

        @Override
        public final void onSuccess() {
            this.allowed = true;
        }
    }

    /**
     * Pairs a set of feature bits with a license query: maskIfLicensed returns the bits, or 0 when
     * unlicensed, so OR-ing several results builds getFeatureMask.
     */
    static final class FeatureMask {
        private final long mask;

        FeatureMask(long mask) {
            this.mask = mask;
        }

        final long maskIfLicensed(int featureId) {
            long result = new FeatureChecker().isFeatureLicensed(featureId) ? this.mask : 0L;
            return result;
        }
    }

    /**
     * Reached through notifyListeners only when the connection state actually changes; held
     * weakly, so callers must keep their own strong reference to go on receiving calls.
     */
    public static interface ConnectionListener {
        public void onConnected();

        public void onConnectionFailed(ServiceLocator.ConnectionError error);

        public void onDisconnected();
    }

    /**
     * One implementation per kind of notice (ConnectedNotifier, ConnectionFailedNotifier,
     * DisconnectedNotifier), letting notifyListeners share one dispatch loop.
     */
    static interface ListenerAction {
        public void dispatch(ConnectionListener listener);
    }

    public static interface PositioningInfo {
        public String getLabel();

        public boolean isEnabled();

        public boolean isOptional();
    }

    /**
     * Plain int constants for the state field, which starts at DISCONNECTED.
     */
    public static final class ConnectionState {
        public static final int DISCONNECTED = 1;
        public static final int CONNECTING = 2;
        public static final int CONNECTED = 3;

        protected ConnectionState() {
        }
    }

}
