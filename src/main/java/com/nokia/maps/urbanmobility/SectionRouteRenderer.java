/*
 * Draws an urban route as a chain of map polylines. Each section's geometry becomes a polyline in
 * its transport's colour, and two-point connector segments join the departure and arrival points
 * (places, stations, access points) between sections, from the route start to its destination.
 * PolylineBuilder remembers the last coordinate and whether a break is pending, and the one
 * connector drawn after a break is grey. polylineColors records a normal and a secondary colour
 * for each polyline that does not use the route colour, so that refreshColors can recolour for the
 * current render type. buildPolylines puts every polyline it builds into the inherited
 * routePolylines and mapLayer.
 */
package com.nokia.maps.urbanmobility;

import android.graphics.Color;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPolyline;
import com.here.android.mpa.mapping.MapPolyline;
import com.here.android.mpa.mapping.MapRoute;
import com.here.android.mpa.routing.Route;
import com.here.android.mpa.urbanmobility.RouteSection;
import com.nokia.maps.RouteRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SectionRouteRenderer extends RouteRenderer {

    /**
     * The grey pair used for connectors drawn after a break: DARK_GREY normally and LIGHT_GREY for
     * the secondary render type.
     */
    static final int LIGHT_GREY = Color.rgb(142, 152, 162);
    static final int DARK_GREY = Color.rgb(42, 52, 62);
    /**
     * Used as a bit mask: an alpha of 136 (0x88) with full RGB. ANDing it with a colour keeps the
     * RGB and lowers the alpha to at most 0x88, so opaque red 0xFFFF0000 becomes 0x88FF0000.
     */
    static final int TRANSPARENT_WHITE = Color.argb(136, 255, 255, 255);

    /**
     * Keys are the polyline objects themselves. Polylines that have no entry fall back to
     * getColor() in refreshColors.
     */
    private Map<MapPolyline, RouteColors> polylineColors = new HashMap<>();

    @Override
    public Route getRoute() {
        // The cast throws ClassCastException if routeImpl is not an UrbanRouteImpl.
        return UrbanRouteImpl.wrap((UrbanRouteImpl) routeImpl);
    }

    @Override
    public void buildPolylines() {
        // For any other route type, nothing is built.
        if (routeImpl instanceof UrbanRouteImpl) {
            final UrbanRouteImpl sectionRoute = (UrbanRouteImpl) routeImpl;
            // The colour map is emptied first, so only polylines from this build have entries.
            polylineColors.clear();
            PolylineBuilder builder = new PolylineBuilder();

            final List<RouteSection> routeSectionList = sectionRoute.getRouteSections();

            // The route start becomes the last coordinate, so the first departure point is joined
            // to it by a connector.
            builder.setLastCoordinate(sectionRoute.getStart());

            for (RouteSection section : routeSectionList) {
                if (section.getDeparture().getPlace() != null) {
                    builder.addCoordinate(section.getDeparture().getPlace()
                            .getAddress().getCoordinate());
                }
                if (section.getDeparture().getStation() != null) {
                    builder.addCoordinate(section.getDeparture().getStation()
                            .getAddress().getCoordinate());
                }
                if (section.getDeparture().getAccessPoint() != null) {
                    // The break is marked before the access point is added, so the connector from
                    // the previous point to the access point is drawn grey.
                    builder.markBreak();
                    builder.addCoordinate(section.getDeparture()
                            .getAccessPoint().getCoordinate());
                }

                // Geometry with fewer than two points adds no polyline, but the departure and
                // arrival points are still joined by connectors.
                if (section.getGeometry().size() > 1) {
                    ArrayList<GeoCoordinate> coordinates = new ArrayList<>(
                            section.getGeometry());
                    // The connector runs to the first geometry point. Setting the last coordinate
                    // to the final geometry point afterwards moves the builder there without
                    // drawing anything, so the next connector starts at the end of the section.
                    builder.addCoordinate(coordinates.get(0));

                    MapPolyline routePolyline = new MapPolyline(new GeoPolyline(
                            coordinates));

                    styleSectionPolyline(routePolyline, section);
                    // The same width of 20 is used for connector segments.
                    routePolyline.setLineWidth(20);

                    builder.addPolyline(routePolyline);
                    builder.setLastCoordinate(coordinates.get(coordinates
                            .size() - 1));
                }

                // Add arrival point
                if (section.getArrival().getAccessPoint() != null) {
                    // Unlike the departure side, the access point is added before the break is
                    // marked. The connector into it keeps the normal colour, and the next
                    // connector, for example the one to the station, is the grey one.
                    builder.addCoordinate(section.getArrival().getAccessPoint()
                            .getCoordinate());
                    builder.markBreak();
                }
                if (section.getArrival().getStation() != null) {
                    builder.addCoordinate(section.getArrival().getStation()
                            .getAddress().getCoordinate());
                }
                if (section.getArrival().getPlace() != null) {
                    builder.addCoordinate(section.getArrival().getPlace()
                            .getAddress().getCoordinate());
                }
            }

            // Final segment to original route's destination
            builder.addCoordinate(sectionRoute.getDestination());

            // Polylines are added in build order, first to the renderer's list and then to the map
            // layer.
            routePolylines.addAll(builder.polylines);
            for (MapPolyline polyline : builder.polylines) {
                mapLayer.add(polyline);
            }
        }
    }

    @Override
    public void refreshColors() {
        // A polyline with a colour entry takes its secondary or normal colour according to
        // renderType. All others take the current getColor(). invalidate runs once, after all of
        // them are updated.
        for (MapPolyline polyline : routePolylines) {
            int color;
            if (polylineColors.containsKey(polyline)) {
                RouteColors colors = polylineColors.get(polyline);
                if (renderType == MapRoute.RenderType.SECONDARY) {
                    color = colors.secondaryColor;
                } else {
                    color = colors.normalColor;
                }
            } else {
                color = getColor();
            }
            polyline.setLineColor(color);
        }

        invalidate();
    }

    private void styleSectionPolyline(MapPolyline polyline, RouteSection section) {
        if (section.getDeparture().getTransport() != null) {
            int color = section.getDeparture().getTransport().getColor();
            // The secondary colour is the transport colour with its alpha capped by the mask, so
            // the hue stays the same and the line becomes partly transparent.
            int secondaryColor = color & TRANSPARENT_WHITE;
            polylineColors.put(polyline, new RouteColors(color, secondaryColor));
            polyline.setLineColor(renderType == MapRoute.RenderType.SECONDARY ?
                    secondaryColor : color);
        } else {
            // Sections without a transport use the route colour and get no entry, so refreshColors
            // keeps them on getColor().
            polyline.setLineColor(getColor());
        }
    }

    static class RouteColors {
        public int normalColor;
        public int secondaryColor;

        public RouteColors(int normalColor, int secondaryColor) {
            this.normalColor = normalColor;
            this.secondaryColor = secondaryColor;
        }
    }

    class PolylineBuilder {
        public List<MapPolyline> polylines = new ArrayList<>();
        private GeoCoordinate lastCoordinate = null;
        private boolean breakPending = false;

        private PolylineBuilder() {
        }

        /**
         * The segment's colour is fixed when it is created, from breakPending. A grey segment also
         * gets a colour entry so that a later render-type change recolours it.
         */
        private MapPolyline createSegment(GeoCoordinate start, GeoCoordinate end) {
            GeoPolyline shape = new GeoPolyline();
            shape.add(start);
            shape.add(end);
            MapPolyline segment = new MapPolyline(shape);

            int color;
            if (breakPending) {
                RouteColors colors = new RouteColors(DARK_GREY, LIGHT_GREY);
                SectionRouteRenderer.this.polylineColors.put(segment, colors);
                if (renderType == MapRoute.RenderType.SECONDARY) {
                    color = LIGHT_GREY;
                } else {
                    color = DARK_GREY;
                }
            } else {
                color = getColor();
            }

            segment.setLineColor(color);
            segment.setLineWidth(20);

            return segment;
        }

        public void markBreak() {
            breakPending = true;
        }

        public void addCoordinate(GeoCoordinate coordinate) {
            // The first coordinate only sets the start. After that, a segment is drawn only when
            // coordinatesDiffer says the new point is different. A repeated point draws nothing
            // and leaves a pending break in place for the next real segment.
            if (lastCoordinate == null) {
                lastCoordinate = coordinate;
            } else if (GeoCoordinateMapper.coordinatesDiffer(coordinate,
                    lastCoordinate)) {
                polylines.add(createSegment(lastCoordinate, coordinate));
                // A pending break is cleared after one segment, so each markBreak turns exactly
                // one connector grey.
                breakPending = false;
                lastCoordinate = coordinate;
            }
        }

        public void addPolyline(MapPolyline polyline) {
            // Adding a section polyline changes neither the last coordinate nor the pending break,
            // so the caller moves the last coordinate itself.
            polylines.add(polyline);
        }

        public void setLastCoordinate(GeoCoordinate coordinate) {
            // Moves the start of the next connector without drawing anything.
            this.lastCoordinate = coordinate;
        }
    }
}
