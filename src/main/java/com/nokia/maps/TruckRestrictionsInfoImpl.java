/*
 * Gives Java access to one native truck restrictions info: its distance, its road element and its
 * list of truck restrictions, each read through TruckEngine on every call. setWrappers installs a
 * cache and a factory. wrap uses the factory to build the public TruckRestrictionsInfo, unwrap
 * uses the cache to find the impl, and create converts a whole list while leaving out null
 * results. getRoadElement and getTruckRestrictions pass native results through
 * RoadElementImpl.wrap and TruckRestrictionImpl.create. equals compares the three values in a
 * fixed order, and hashCode uses the native hash.
 */
package com.nokia.maps;

import com.here.android.mpa.common.RoadElement;
import com.here.android.mpa.guidance.TruckRestrictionsInfo;
import com.here.android.mpa.routing.TruckRestriction;
import com.nokia.maps.annotation.HybridPlus;
import com.nokia.maps.annotation.HybridPlusNative;

import java.util.ArrayList;
import java.util.List;

@HybridPlus
public class TruckRestrictionsInfoImpl extends BaseNativeObject {

    static {
        ClassRegistry.register(TruckRestrictionsInfo.class);
    }

    /**
     * Both stay null until setWrappers runs. wrap with a non-null impl and unwrap both depend on
     * them.
     */
    private static ImplCache<TruckRestrictionsInfo, TruckRestrictionsInfoImpl> implCache;
    private static ImplConverter<TruckRestrictionsInfo, TruckRestrictionsInfoImpl> sdkWrapperFactory;

    @HybridPlusNative
    private TruckRestrictionsInfoImpl(long nativeptr) {
        this.nativeptr = nativeptr;
    }

    /**
     * A null impl gives null, and in that case the factory is not needed.
     */
    public static TruckRestrictionsInfo wrap(TruckRestrictionsInfoImpl impl) {
        if (impl != null) {
            return sdkWrapperFactory.create(impl);
        }
        return null;
    }

    static TruckRestrictionsInfoImpl unwrap(TruckRestrictionsInfo sdk) {
        return implCache.get(sdk);
    }

    public static void setWrappers(ImplCache<TruckRestrictionsInfo, TruckRestrictionsInfoImpl> cache,
                                   ImplConverter<TruckRestrictionsInfo, TruckRestrictionsInfoImpl> sdkWrapper) {
        implCache = cache;
        sdkWrapperFactory = sdkWrapper;
    }

    /**
     * Entries are wrapped in input order, and any that wrap to null are left out, so the result
     * can be shorter than data. For example, [a, null, b] yields two elements. A null data list
     * throws NullPointerException.
     */
    public static List<TruckRestrictionsInfo> create(List<TruckRestrictionsInfoImpl> data){
        final List<TruckRestrictionsInfo> truckRestrictionsInfos = new ArrayList<TruckRestrictionsInfo>();
        for (final TruckRestrictionsInfoImpl truckRestrictionsInfoImpl : data) {
            final TruckRestrictionsInfo truckRestrictionsInfo = wrap(truckRestrictionsInfoImpl);
            if (truckRestrictionsInfo != null){
                truckRestrictionsInfos.add(truckRestrictionsInfo);
            }
        }
        return truckRestrictionsInfos;
    }

    public int getDistance() {
        return getDistanceNative();
    }

    public RoadElement getRoadElement() {
        return RoadElementImpl.wrap(getRoadElementNative());
    }

    public List<TruckRestriction> getTruckRestrictions() {
        // Each call converts the native impl list into public TruckRestriction objects, in the
        // same order.
        return TruckRestrictionImpl
                .create(getTruckRestrictionsNative());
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
        // The class must match exactly. Any other class, including a subclass, compares unequal.
        Class<?> c = o.getClass();
        if (TruckRestrictionsInfoImpl.class != c) {
            return false;
        }

        TruckRestrictionsInfoImpl other;
        if (o instanceof TruckRestrictionsInfo) {
            other = unwrap((TruckRestrictionsInfo) o);
        } else { // TruckRestrictionsInfoImpl
            other = (TruckRestrictionsInfoImpl) o;
        }

        // The checks run in this order: road element by its equals, distance as an int, then the
        // restriction lists through List.equals, which needs the same size and equal elements
        // pairwise in order. The first mismatch returns false.
        if (!getRoadElementNative().equals(
                other.getRoadElementNative())) {
            return false;
        }
        if (getDistanceNative() !=
                other.getDistanceNative()) {
            return false;
        }
        if (!getTruckRestrictionsNative().equals(
                other.getTruckRestrictionsNative())) {
            return false;
        }

        return true;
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
        // Depends only on nativeHashCode from the base class, shifted by 31.
        return nativeHashCode() + 31;
    }

    /**
     * Destroys the underlying native object.
     */
    private void destroyNative() {
        free(nativeptr);
    }

    /**
     * Each helper queries TruckEngine again, so two calls can do the native work twice.
     */
    private int getDistanceNative() {
        return TruckEngine.info(nativeptr).distance();
    }

    private RoadElementImpl getRoadElementNative() {
        return TruckEngine.info(nativeptr).roadElement();
    }

    /**
     * Returns impls rather than public objects, and equals compares these lists directly.
     */
    private List<TruckRestrictionImpl> getTruckRestrictionsNative() {
        return TruckEngine.restrictions(nativeptr);
    }

}
