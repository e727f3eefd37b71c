/*
 * Public face of a truck route that hands every query to its FTCRRouteImpl. Routes, maneuvers and
 * links have private constructors. Each class's static block registers a converter with its impl
 * class, so the engine can wrap impl objects in these types. The route also registers a cache that
 * turns a route back into its impl.
 */
package com.here.android.mpa.ftcr;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.nokia.maps.FTCRManeuverImpl;
import com.nokia.maps.FTCRRouteImpl;
import com.nokia.maps.FTCRRouteLinkImpl;
import com.nokia.maps.ImplCache;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.annotation.HybridPlus;

import java.util.List;

/** A truck route: its length, times, area, geometry, maneuvers and links. */
@HybridPlus
public class FTCRRoute {

    static {
        // Runs when FTCRRoute is first initialised; until then, the impl class has no converter
        // for building routes.
        FTCRRouteImpl.setFactories(new ImplConverter<FTCRRoute, FTCRRouteImpl>() {
            @Override
            public FTCRRoute convert(FTCRRouteImpl impl) {
                return new FTCRRoute(impl);
            }
        }, new ImplCache<FTCRRoute, FTCRRouteImpl>() {
            @Override
            public FTCRRouteImpl get(FTCRRoute route) {
                // A null route gives a null impl instead of throwing.
                return route == null ? null : route.impl;
            }
        });
    }

    /**
     * Every value this route returns comes from this object. It is final, so a route never
     * switches to another impl.
     */
    private final FTCRRouteImpl impl;

    private FTCRRoute(FTCRRouteImpl impl) {
        this.impl = impl;
    }

    /** Length in metres. */
    public long getLength() {
        return impl.getLengthNative();
    }

    /** Travel time in seconds. */
    public long getTravelTime() {
        return impl.getTravelTimeNative();
    }

    public GeoBoundingBox getBoundingBox() {
        return impl.getBoundingBox();
    }

    public List<GeoCoordinate> getGeometry() {
        return impl.getGeometry();
    }

    public List<FTCRManeuver> getManeuvers() {
        return impl.getManeuvers();
    }

    public List<FTCRRouteLink> getRouteLinks() {
        return impl.getRouteLinks();
    }

    /** One instruction of the route, at a point of it. */
    @HybridPlus
    public static class FTCRManeuver {

        static {
            // A nested class is initialised separately from FTCRRoute, so this converter is
            // registered only once FTCRManeuver itself is initialised.
            FTCRManeuverImpl.setFactory(new ImplConverter<FTCRManeuver, FTCRManeuverImpl>() {
                @Override
                public FTCRManeuver convert(FTCRManeuverImpl impl) {
                    return new FTCRManeuver(impl);
                }
            });
        }

        private final FTCRManeuverImpl impl;

        private FTCRManeuver(FTCRManeuverImpl impl) {
            this.impl = impl;
        }

        public String getInstruction() {
            return impl.getInstructionNative();
        }

        /** Metres from this maneuver to the next. */
        public long getLength() {
            return impl.getLengthNative();
        }

        public GeoCoordinate getPosition() {
            return impl.getPosition();
        }
    }

    /** One stretch of road of the route. */
    @HybridPlus
    public static class FTCRRouteLink {

        static {
            // Follows the same pattern as FTCRManeuver: the converter is registered when
            // FTCRRouteLink is first initialised.
            FTCRRouteLinkImpl.setFactory(new ImplConverter<FTCRRouteLink, FTCRRouteLinkImpl>() {
                @Override
                public FTCRRouteLink convert(FTCRRouteLinkImpl impl) {
                    return new FTCRRouteLink(impl);
                }
            });
        }

        private final FTCRRouteLinkImpl impl;

        private FTCRRouteLink(FTCRRouteLinkImpl impl) {
            this.impl = impl;
        }

        /** Metres from the start of this link to the end of the route. */
        public long getRemainDistance() {
            return impl.getRemainDistanceNative();
        }

        public long getLength() {
            return impl.getLengthNative();
        }

        public List<GeoCoordinate> getGeometry() {
            return impl.getGeometry();
        }
    }
}
