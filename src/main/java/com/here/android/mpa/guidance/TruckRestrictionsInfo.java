/*
 * Wraps an impl object for one road element ahead, giving its distance, the element and its truck
 * restrictions, and forwards every call to that impl. The static block registers with the impl
 * class a getter that reads a wrapper's impl and a converter that builds a new wrapper around an
 * impl. That converter is the only caller of the private constructor.
 */
package com.here.android.mpa.guidance;

import com.here.android.mpa.common.RoadElement;
import com.here.android.mpa.routing.TruckRestriction;
import com.nokia.maps.ImplCache;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.TruckRestrictionsInfoImpl;
import com.nokia.maps.annotation.HybridPlus;

import java.util.List;

/** The truck restrictions of one road element ahead, and how far away it is. */
@HybridPlus
public class TruckRestrictionsInfo {

    static {
        // Runs once, when this class is initialized, so the getter and converter exist only after
        // the class has been loaded.
        TruckRestrictionsInfoImpl.setWrappers(new ImplCache<TruckRestrictionsInfo, TruckRestrictionsInfoImpl>() {
            @Override
            public TruckRestrictionsInfoImpl get(TruckRestrictionsInfo info) {
                return info.impl;
            }
        }, new ImplConverter<TruckRestrictionsInfo, TruckRestrictionsInfoImpl>() {
            @Override
            public TruckRestrictionsInfo convert(TruckRestrictionsInfoImpl impl) {
                return new TruckRestrictionsInfo(impl);
            }
        });
    }

    private final TruckRestrictionsInfoImpl impl;

    private TruckRestrictionsInfo(TruckRestrictionsInfoImpl impl) {
        this.impl = impl;
    }

    /** Metres to the road element. */
    public int getDistance() {
        return impl.getDistance();
    }

    public RoadElement getRoadElement() {
        return impl.getRoadElement();
    }

    public List<TruckRestriction> getTruckRestrictions() {
        return impl.getTruckRestrictions();
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashCode both rest on the impl alone, so two wrappers of equal impls are
        // interchangeable as map keys.
        return o instanceof TruckRestrictionsInfo && impl.equals(((TruckRestrictionsInfo) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
