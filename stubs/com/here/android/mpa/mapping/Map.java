/*
 * Stand-in for the map SDK's native map engine: the Map view model. It keeps the camera
 * (center, zoom), the scheme and the map objects (the route renderer draws a transit route's
 * polylines among them), and turns pixels of its view into coordinates and back by Web
 * Mercator (256 pixels around the world at zoom 0). Only the members the project calls are here.
 */
package com.here.android.mpa.mapping;

import android.graphics.PointF;
import android.view.View;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.routing.UMRoute;
import com.nokia.maps.urbanmobility.SectionRouteRenderer;
import com.nokia.maps.urbanmobility.UrbanRouteImpl;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public class Map {
    private static final double TILE_SIZE = 256;
    private static final double MAX_ZOOM = 20;

    /** Map scheme names, as setMapScheme takes them. */
    public static final class Scheme {
        public static final String NORMAL_DAY = "normal.day";
        public static final String SATELLITE_DAY = "satellite.day";
        public static final String HYBRID_DAY = "hybrid.day";
        public static final String TERRAIN_DAY = "terrain.day";

        private Scheme() {
        }
    }

    /** How the camera moves to a new position; the stand-in always jumps. */
    public enum Animation {
        NONE, BOW, LINEAR
    }

    private View view;
    private GeoCoordinate center = new GeoCoordinate(0, 0);
    private double zoomLevel = 10;
    private String mapScheme = Scheme.NORMAL_DAY;
    private final List<MapObject> mapObjects = new ArrayList<>();
    /** The objects the renderer drew for each transit MapRoute on the map. */
    private final IdentityHashMap<MapObject, List<MapObject>> routeLayers = new IdentityHashMap<>();
    private final PositionIndicator positionIndicator = new PositionIndicator();

    /** The view the map is drawn in; its size gives the pixel frame. */
    public void setView(View view) {
        this.view = view;
    }

    public GeoCoordinate getCenter() {
        return new GeoCoordinate(center);
    }

    public void setCenter(GeoCoordinate center, Animation animation) {
        this.center = new GeoCoordinate(center);
    }

    public double getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(double zoomLevel) {
        this.zoomLevel = Math.max(0, Math.min(MAX_ZOOM, zoomLevel));
    }

    /** Centres the box at the largest zoom that shows all of it; orientation is not modelled. */
    public void zoomTo(GeoBoundingBox box, Animation animation, float orientation) {
        GeoCoordinate topLeft = box.getTopLeft();
        GeoCoordinate bottomRight = box.getBottomRight();
        double top = worldY(topLeft.getLatitude());
        double bottom = worldY(bottomRight.getLatitude());
        double west = worldX(topLeft.getLongitude());
        double east = worldX(bottomRight.getLongitude());
        double middle = (top + bottom) / 2;
        center = new GeoCoordinate(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * middle)))),
                (west + east) / 2 * 360 - 180);
        double span = Math.max((east - west) / Math.max(1, width()), (bottom - top) / Math.max(1, height()));
        setZoomLevel(span > 0 ? Math.log(1 / (span * TILE_SIZE)) / Math.log(2) : MAX_ZOOM);
    }

    /** The stand-in draws no 3D view: the tilt is not kept. */
    public void setTilt(float tilt) {
    }

    public String getMapScheme() {
        return mapScheme;
    }

    public void setMapScheme(String mapScheme) {
        this.mapScheme = mapScheme;
    }

    /** A transit route is drawn section by section; its polylines join the map's objects. */
    public boolean addMapObject(MapObject object) {
        if (object instanceof MapRoute && ((MapRoute) object).getRoute() instanceof UMRoute) {
            List<MapObject> layer = new SectionRouteRenderer().draw(UrbanRouteImpl.get((UMRoute) ((MapRoute) object).getRoute()));
            routeLayers.put(object, layer);
            mapObjects.addAll(layer);
        }
        return object != null && mapObjects.add(object);
    }

    public boolean removeMapObject(MapObject object) {
        takeOffRouteLayer(object);
        return mapObjects.remove(object);
    }

    public boolean removeMapObjects(List<MapObject> objects) {
        for (MapObject object : objects) {
            takeOffRouteLayer(object);
        }
        return mapObjects.removeAll(objects);
    }

    private void takeOffRouteLayer(MapObject object) {
        List<MapObject> layer = routeLayers.remove(object);
        if (layer != null) {
            mapObjects.removeAll(layer);
        }
    }

    public List<MapObject> getMapObjects() {
        return new ArrayList<>(mapObjects);
    }

    public PositionIndicator getPositionIndicator() {
        return positionIndicator;
    }

    /** The stand-in draws no landmarks, safety spots or carto markers and animates nothing. */
    public void setLandmarksVisible(boolean visible) {
    }

    public void setSafetySpotsVisible(boolean visible) {
    }

    public void setCartoMarkersVisible(boolean visible) {
    }

    public void setFadingAnimations(boolean fading) {
    }

    /** The coordinate under a pixel of the view, or null above or below the world. */
    public GeoCoordinate pixelToGeo(PointF point) {
        double worldSize = TILE_SIZE * Math.pow(2, zoomLevel);
        double x = worldX(center.getLongitude()) * worldSize + point.x - width() / 2.0;
        double y = worldY(center.getLatitude()) * worldSize + point.y - height() / 2.0;
        if (y < 0 || y > worldSize) {
            return null;
        }
        double longitude = (x / worldSize - Math.floor(x / worldSize)) * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
        return new GeoCoordinate(latitude, longitude);
    }

    /** The pixel of the view a coordinate is drawn at. */
    public PointF projectToPixel(GeoCoordinate coordinate) {
        double worldSize = TILE_SIZE * Math.pow(2, zoomLevel);
        double x = (worldX(coordinate.getLongitude()) - worldX(center.getLongitude())) * worldSize + width() / 2.0;
        double y = (worldY(coordinate.getLatitude()) - worldY(center.getLatitude())) * worldSize + height() / 2.0;
        return new PointF((float) x, (float) y);
    }

    /** Longitude as a fraction of the world's width, 0 at -180. */
    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a fraction of the world's height by Web Mercator, 0 at the top. */
    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private int width() {
        return view == null ? 0 : view.getWidth();
    }

    private int height() {
        return view == null ? 0 : view.getHeight();
    }
}
