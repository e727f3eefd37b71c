/*
 * Wraps a transit route-calculation result impl, exposing its error code, route results and the
 * options the calculation broke, and bases equality on the impl. The static block registers with
 * the impl class a getter for a wrapper's impl and a converter that builds wrappers through the
 * package-private constructor.
 */
package com.here.android.mpa.routing;

import com.here.android.mpa.urbanmobility.ErrorCode;
import com.nokia.maps.ImplCache;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.RouteCalculateResult;

import java.util.EnumSet;
import java.util.List;

/** The answer of a transit route calculation: its routes, the error, and the options it could not meet. */
public final class UMCalculateResult {
    /**
     * Package-private, so code in this package can reach the impl directly.
     */
    final RouteCalculateResult impl;

    /** An option the calculation could not meet; ESTIMATED_ROUTING: the routes are estimated. */
    public enum ViolatedOption {
        ESTIMATED_ROUTING, MAXIMUM_WALKING_DISTANCE, MAXIMUM_CHANGES_COUNT, RESTRICT_TRANSIT_TYPES, WALKING_SPEED
    }

    static {
        RouteCalculateResult.setAccessors(new ImplCache<UMCalculateResult, RouteCalculateResult>() {
            @Override
            public RouteCalculateResult get(UMCalculateResult result) {
                return result.impl;
            }
        }, new ImplConverter<UMCalculateResult, RouteCalculateResult>() {
            @Override
            public UMCalculateResult convert(RouteCalculateResult impl) {
                return new UMCalculateResult(impl);
            }
        });
    }

    UMCalculateResult(RouteCalculateResult impl) {
        this.impl = impl;
    }

    public ErrorCode getError() {
        return impl.getErrorCode();
    }

    public List<UMRouteResult> getResults() {
        return impl.getRouteResults();
    }

    public EnumSet<ViolatedOption> getViolatedOptions() {
        // EnumSet.copyOf builds a new set, so a caller who changes the returned set leaves the
        // impl's set untouched.
        return EnumSet.copyOf(impl.getViolatedOptions());
    }

    @Override
    public boolean equals(Object o) {
        // Two results are equal exactly when their impls are, and hashCode follows the impl too.
        return o instanceof UMCalculateResult && impl.equals(((UMCalculateResult) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
