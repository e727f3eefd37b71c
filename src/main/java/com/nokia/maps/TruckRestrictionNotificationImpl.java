/*
 * Gives Java access to a native truck restriction notification: whether it applies on the route,
 * and the list of restriction infos it carries, both read through TruckEngine. A static cache and
 * factory, installed together by setWrappers, convert in both directions: wrap builds the public
 * notification from an impl and unwrap looks the impl up for a public object. equals compares the
 * on-route flag and then the info arrays element by element, while hashCode comes from the native
 * hash.
 */
package com.nokia.maps;

import com.here.android.mpa.guidance.TruckRestrictionNotification;
import com.here.android.mpa.guidance.TruckRestrictionsInfo;
import com.nokia.maps.annotation.HybridPlus;
import com.nokia.maps.annotation.HybridPlusNative;

import java.util.Arrays;
import java.util.List;

@HybridPlus
public class TruckRestrictionNotificationImpl extends BaseNativeObject {

    /**
     * Both stay null until setWrappers runs. wrap with a non-null impl and unwrap both depend on
     * them.
     */
    private static ImplCache<TruckRestrictionNotification, TruckRestrictionNotificationImpl> implCache;
    private static ImplConverter<TruckRestrictionNotification, TruckRestrictionNotificationImpl> sdkWrapperFactory;

    static {
        ClassRegistry.register(TruckRestrictionNotification.class);
    }

    @HybridPlusNative
    TruckRestrictionNotificationImpl(long nativeptr) {
        this.nativeptr = nativeptr;
    }

    /**
     * A null impl gives null. Otherwise sdkWrapperFactory builds the public object.
     */
    public static TruckRestrictionNotification wrap(TruckRestrictionNotificationImpl impl) {
        if (impl != null) {
            return sdkWrapperFactory.create(impl);
        }
        return null;
    }

    static TruckRestrictionNotificationImpl unwrap(TruckRestrictionNotification sdk) {
        return implCache.get(sdk);
    }

    public static void setWrappers(ImplCache<TruckRestrictionNotification, TruckRestrictionNotificationImpl> cache,
                                   ImplConverter<TruckRestrictionNotification, TruckRestrictionNotificationImpl> sdkWrapper) {
        implCache = cache;
        sdkWrapperFactory = sdkWrapper;
    }

    public List<TruckRestrictionsInfo> getTruckRestrictionsInfos() {
        // Arrays.asList gives a fixed-size view over the freshly fetched native array.
        // TruckRestrictionsInfoImpl.create then wraps each entry and leaves out the ones that wrap
        // to null.
        final List<TruckRestrictionsInfoImpl> truckRestrictionsInfosImpls = Arrays
                .asList(getTruckRestrictionsInfosNative());
        return TruckRestrictionsInfoImpl.create(truckRestrictionsInfosImpls);
    }

    public boolean isOnRoute() {
        return isOnRouteNative();
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // The class must match exactly, so a subclass of this impl, or any other type, compares
        // unequal.
        Class c = o.getClass();
        if (TruckRestrictionNotificationImpl.class != c) {
            return false;
        }

        TruckRestrictionNotificationImpl other;
        if (o instanceof TruckRestrictionNotification) {
            other = unwrap((TruckRestrictionNotification) o);
        } else {
            other = (TruckRestrictionNotificationImpl) o;
        }

        // The cheap flag is compared first. Arrays.equals then requires equal lengths and equal
        // elements at each index, in order, using TruckRestrictionsInfoImpl.equals.
        if (isOnRoute() != other.isOnRoute()) {
            return false;
        }
        return Arrays.equals(getTruckRestrictionsInfosNative(),
                other.getTruckRestrictionsInfosNative());
    }

    /**
     * @see Object#finalize()
     */
    @Override
    protected void finalize() {
        destroyNative();
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // The result depends only on nativeHashCode from the base class, shifted by 31.
        return nativeHashCode() + 31;
    }

    /**
     * Destroys the underlying native object.
     */
    private void destroyNative() {
        free(nativeptr);
    }

    /**
     * Each call builds a new array through TruckEngine.infos, and equals fetches one for each
     * side.
     */
    private TruckRestrictionsInfoImpl[] getTruckRestrictionsInfosNative() {
        return TruckEngine.infos(nativeptr);
    }

    private boolean isOnRouteNative() {
        return TruckEngine.notification(nativeptr).onRoute();
    }

}
