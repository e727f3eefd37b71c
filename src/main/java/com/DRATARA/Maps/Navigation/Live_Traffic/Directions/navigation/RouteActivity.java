/*
 * Lets the user tap a source and a destination on a HERE map and labels each by reverse geocoding.
 * It computes one route for the selected transport mode, draws it, and offers a dialog to start
 * real or simulated guidance. onEngineInitializationCompleted must run first, since it sets map3
 * and navigationManager, which every tap and route step uses. The second tap runs initMap and then
 * calculateRoute asynchronously. The dialog buttons start guidance and the foreground service. The
 * navigating flag pairs each service start with one stop, sent from onEnded, a mode click or
 * onDestroy. A third tap clears both markers and the route, and the tap starts a new pair.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions.navigation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.LocationAddressResolver;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.MapActivity;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.R;
import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.guidance.NavigationManager;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapRoute;
import com.here.android.mpa.routing.CoreRouter;
import com.here.android.mpa.routing.Route;
import com.here.android.mpa.routing.RouteOptions;
import com.here.android.mpa.routing.RoutePlan;
import com.here.android.mpa.routing.RouteResult;
import com.here.android.mpa.routing.RouteWaypoint;
import com.here.android.mpa.routing.Router;
import com.here.android.mpa.routing.RoutingError;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RouteActivity extends MapActivity implements View.OnClickListener {

    /**
     * Null until onEngineInitializationCompleted copies the inherited map into it.
     */
    Map map3;
    CoreRouter coreRouter;
    NavigationManager navigationManager;

    RoutePlan routePlan;
    RouteOptions routeOptions;
    RouteWaypoint startWaypoint;
    RouteWaypoint endWaypoint;

    LinearLayout addressLayout;
    RelativeLayout routeOptionsLayout;

    Button srcAddButton;
    Button destAddButton;

    /**
     * Holds at most two markers: index 0 is the source, index 1 the destination; initMap reads
     * both indexes.
     */
    List<MapMarker> markers;
    /**
     * Image for the next marker, chosen in onTapEvent before the marker is built, so source and
     * destination look different.
     */
    Image markerImage;
    /**
     * Current mode; it defaults to CAR and is reused when a route is calculated after the second
     * tap.
     */
    RouteOptions.TransportMode transportMode;

    ImageView carIcon;
    ImageView bikeIcon;
    ImageView bicycleIcon;
    ImageView walkIcon;
    ImageView sourceIcon;
    ImageView destIcon;

    RadioGroup radioGroup;
    Dialog dialog;
    Route route;
    /**
     * Box of the last calculated route; while non-null, onClick treats a route as present and
     * stops guidance before switching mode.
     */
    GeoBoundingBox boundingBox;

    /**
     * True from sending the start action to sending the stop action, so the service gets one start
     * per session and no stop without a start.
     */
    boolean navigating;

    /**
     * Route currently drawn; it is removed before a recalculation or a new marker pair.
     */
    private MapRoute mapRoute;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        routeOptionsLayout = findViewById(R.id.lay4);
        routeOptionsLayout.setVisibility(View.VISIBLE);
        sourceIcon = findViewById(R.id.source);
        destIcon = findViewById(R.id.dest);
        carIcon = findViewById(R.id.car1);
        bikeIcon = findViewById(R.id.bike1);
        bicycleIcon = findViewById(R.id.bicycle1);
        walkIcon = findViewById(R.id.walk1);
        addressLayout = findViewById(R.id.lay3);
        carIcon.setOnClickListener(this);
        bikeIcon.setOnClickListener(this);
        bicycleIcon.setOnClickListener(this);
        walkIcon.setOnClickListener(this);
        srcAddButton = findViewById(R.id.src_add);
        destAddButton = findViewById(R.id.dest_add);
        markers = new ArrayList<>();
        // resultText and copyButton come from MapActivity and aren't used on this screen.
        resultText.setVisibility(View.GONE);
        copyButton.setVisibility(View.GONE);
        radioGroup = findViewById(R.id.radio_group); //initialise radiogroup
        // Default mode CAR, with the car icon highlighted to match.
        transportMode = RouteOptions.TransportMode.CAR;
        carIcon.setBackgroundResource(R.drawable.car2);
    }

    /**
     * The navigation manager receives these listeners only through WeakReference, so these fields
     * are what keep them reachable while the activity lives.
     */
    private NavigationManager.PositionListener positionListener = new NavigationManager.PositionListener() {
        @Override
        public void onPositionUpdated(GeoPosition geoPosition) {

        }
    };

    private NavigationManager.NavigationManagerEventListener navigationEventListener = new NavigationManager.NavigationManagerEventListener() {
        @Override
        public void onRunningStateChanged() {
        }

        @Override
        public void onNavigationModeChanged() {

        }

        // Guidance ending is the only event acted on here: it stops the foreground service.
        @Override
        public void onEnded(NavigationManager.NavigationMode navigationMode) {
            stopNavigationService();
        }

        @Override
        public void onMapUpdateModeChanged(NavigationManager.MapUpdateMode mapUpdateMode) {
        }

        @Override
        public void onRouteUpdated(Route route) {
        }

        @Override
        public void onCountryInfo(String s, String s1) {
        }
    };

    private NavigationManager.NewInstructionEventListener instructionListener = new NavigationManager.NewInstructionEventListener() {
        @Override
        public void onNewInstructionEvent() {
            super.onNewInstructionEvent();
        }
    };

    /**
     * Needs exactly two markers, or get(1) throws. Each call builds a fresh router, plan and
     * options, so waypoints from an earlier pair never remain in the plan. The transport mode is
     * applied later in calculateRoute.
     */
    private void initMap() {
        startWaypoint = new RouteWaypoint(markers.get(0).getCoordinate());
        endWaypoint = new RouteWaypoint(markers.get(1).getCoordinate());
        coreRouter = new CoreRouter();
        routePlan = new RoutePlan();
        routeOptions = new RouteOptions();
        // Highways are excluded, and with a route count of 1 the result list's first entry is the
        // only route used.
        routeOptions.setHighwaysAllowed(false); //e.g. to disable highways
        routeOptions.setRouteType(RouteOptions.Type.FASTEST); //e.g. to select the fastest route
        routeOptions.setRouteCount(1);
        routePlan.addWaypoint(startWaypoint);
        routePlan.addWaypoint(endWaypoint);
    }

    /**
     * Must follow initMap, which creates routeOptions, routePlan and coreRouter. The result
     * arrives asynchronously in onCalculateRouteFinished.
     */
    private void calculateRoute(RouteOptions.TransportMode transportMode) {
        routeOptions.setTransportMode(transportMode);
        routePlan.setRouteOptions(routeOptions);
        coreRouter.calculateRoute(routePlan,
                new Router.Listener<List<RouteResult>, RoutingError>() {
                    @Override
                    public void onProgress(int i) {

                    }

                    @Override
                    public void onCalculateRouteFinished(List<RouteResult> results, RoutingError errorCode) {
                        // On success with a route, the route is stored, drawn with maneuver
                        // numbers and zoomed into view. The navigation manager is bound to the map
                        // and the dialog is shown. Otherwise a toast reports the empty result or
                        // the error code.
                        if (errorCode == RoutingError.NONE) {
                            if (results.get(0).getRoute() != null) {
                                route = results.get(0).getRoute();
                                mapRoute = new MapRoute(results.get(0).getRoute());
                                mapRoute.setManeuverNumberVisible(true);
                                map3.addMapObject(mapRoute);
                                boundingBox = results.get(0).getRoute().getBoundingBox();
                                map3.zoomTo(boundingBox, Map.Animation.NONE, -1.0f);
                                // Binds guidance to this map so navigation updates the view;
                                // navigationManager is set during engine initialization.
                                navigationManager.setMap(map3);

                                // Alert Dialog to start routing
                                LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
                                View view = layoutInflater.inflate(R.layout.nav_lay, null);

                                dialog = new Dialog(RouteActivity.this);
                                dialog.setContentView(view);
                                // An outside touch won't dismiss the dialog, but the back button
                                // still can.
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setCancelable(true);

                                Button nav_btn = dialog.findViewById(R.id.nav_btn);
                                Button simul_btn = dialog.findViewById(R.id.simul_btn);

                                nav_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        // startNavigation follows the device's position, while the
                                        // simulate button below replays the same route instead.
                                        navigationManager.startNavigation(route);
                                        map3.setTilt(60);
                                        // Only the first start in a session sends the start
                                        // action; later starts reuse the running service.
                                        if (!navigating) {
                                            navigating = true;
                                            Context context = getApplicationContext();
                                            Intent serviceIntent = new Intent(context, ForegroundService.class);
                                            serviceIntent.setAction(ForegroundService.startAction);
                                            startService(serviceIntent);
                                        }
                                    }
                                });

                                simul_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        navigationManager.simulate(route, 60);//simulation speed
                                        map3.setTilt(60);
                                        if (!navigating) {
                                            navigating = true;
                                            Context context = getApplicationContext();
                                            Intent serviceIntent = new Intent(context, ForegroundService.class);
                                            serviceIntent.setAction(ForegroundService.startAction);
                                            startService(serviceIntent);
                                        }
                                    }
                                });
                                dialog.show();

                                // Road-view map updates and the listener registrations take effect
                                // for guidance started from the dialog.
                                navigationManager.setMapUpdateMode(NavigationManager.MapUpdateMode.ROADVIEW);
                                navigationManager.addNavigationManagerEventListener(new WeakReference<>(navigationEventListener));
                                navigationManager.addPositionListener(new WeakReference<>(positionListener));

                            } else {
                                Toast.makeText(getApplicationContext(), "results are none", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), " error " + errorCode, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Sends the stop action only when a start was sent, and clears the flag so the next session
     * sends start again.
     */
    private void stopNavigationService() {
        if (navigating) {
            navigating = false;
            Context context = getApplicationContext();
            Intent serviceIntent = new Intent(context, ForegroundService.class);
            serviceIntent.setAction(ForegroundService.stopAction);
            startService(serviceIntent);
        }
    }

    /**
     * For each non-null fix the map zoom is set to 12; map3 must already be assigned by engine
     * initialization.
     */
    @Override
    public void onLocationSuccess(Location location) {
        super.onLocationSuccess(location);
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            map3.setZoomLevel(12);
        }
    }

    /**
     * If a route was computed, any running guidance and the service are stopped first, the map
     * zooms back to the route box, and route is cleared. The switch then stores the tapped mode.
     * With both markers present, it redraws the route for that mode and highlights the tapped
     * icon. For example, tapping walk1 after a car route sets PEDESTRIAN, removes the car route
     * and recalculates.
     */
    @Override
    public void onClick(View view) {

        if (navigationManager != null && boundingBox != null) {
            stopNavigationService();
            navigationManager.stop();
            map3.zoomTo(boundingBox, Map.Animation.NONE, 0.0f);
            route = null;
        }

        switch (view.getId()) {
            case R.id.car1:
                transportMode = RouteOptions.TransportMode.CAR;
                // With fewer than two markers only transportMode changes; the second tap then
                // calculates the route with it.
                if (markers.size() == 2) { //only when markers are set for destination then route is calculated for other transport modes
                    map3.removeMapObject(mapRoute);
                    initMap();
                    carIcon.setBackgroundResource(R.drawable.car2);
                    bikeIcon.setBackgroundResource(R.drawable.bike1);
                    bicycleIcon.setBackgroundResource(R.drawable.cycle1);
                    walkIcon.setBackgroundResource(R.drawable.walk1);
                    calculateRoute(transportMode);
                }
                break;
            case R.id.bike1:
                transportMode = RouteOptions.TransportMode.SCOOTER;
                if (markers.size() == 2) {
                    map3.removeMapObject(mapRoute);
                    initMap();
                    carIcon.setBackgroundResource(R.drawable.car1);
                    bikeIcon.setBackgroundResource(R.drawable.bike2);
                    bicycleIcon.setBackgroundResource(R.drawable.cycle1);
                    walkIcon.setBackgroundResource(R.drawable.walk1);
                    calculateRoute(transportMode);
                }
                break;
            case R.id.bicycle1:
                transportMode = RouteOptions.TransportMode.BICYCLE;
                if (markers.size() == 2) {
                    map3.removeMapObject(mapRoute);
                    initMap();
                    carIcon.setBackgroundResource(R.drawable.car1);
                    bikeIcon.setBackgroundResource(R.drawable.bike1);
                    bicycleIcon.setBackgroundResource(R.drawable.cycle2);
                    walkIcon.setBackgroundResource(R.drawable.walk1);
                    calculateRoute(transportMode);
                }
                break;
            case R.id.walk1:
                transportMode = RouteOptions.TransportMode.PEDESTRIAN;
                if (markers.size() == 2) {
                    map3.removeMapObject(mapRoute);
                    initMap();
                    carIcon.setBackgroundResource(R.drawable.car1);
                    bikeIcon.setBackgroundResource(R.drawable.bike1);
                    bicycleIcon.setBackgroundResource(R.drawable.cycle1);
                    walkIcon.setBackgroundResource(R.drawable.walk2);
                    calculateRoute(transportMode);
                }
                break;
        }
    }

    /**
     * Stops the service and any guidance so the notification doesn't outlive the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (navigationManager != null) {
            stopNavigationService();
            navigationManager.stop();
        }
    }

    /**
     * Until this runs, map3 and navigationManager are null; the map display options are set once
     * here.
     */
    @Override
    public void onEngineInitializationCompleted(OnEngineInitListener.Error error) {
        super.onEngineInitializationCompleted(error);
        map3 = map;
        map3.getPositionIndicator().setVisible(true);
        map3.setSafetySpotsVisible(true);
        map3.setCartoMarkersVisible(true);
        map3.setFadingAnimations(true);
        map3.setLandmarksVisible(true);
        // NavigationManager is a singleton, so guidance state is shared rather than owned by this
        // activity.
        navigationManager = NavigationManager.getInstance();
    }

    /**
     * The number of markers decides what a tap does. With 0, the tap becomes the source: its
     * address is requested and the source-style marker is chosen. With 1, it becomes the
     * destination with the second marker image. With 2 or more, both markers and the route are
     * removed, and the tap becomes a new source without an address lookup.
     */
    @Override
    public boolean onTapEvent(PointF pointF) {
        if (pointF != null) {
            GeoCoordinate geoCoordinate = map3.pixelToGeo(pointF);

            if (markers.size() == 0) {
                if (geoCoordinate != null) {
                    // Reverse geocoding reports back through the handler, which writes the source
                    // button's text.
                    LocationAddressResolver.reverseGeocode(geoCoordinate.getLatitude(), geoCoordinate.getLongitude(), getApplicationContext(), new SourceAddressHandler());
                }
                srcAddButton.setBackgroundResource(R.drawable.left1);
                destAddButton.setBackgroundResource(R.drawable.right2);
                destAddButton.setText("Touch on Map to select Destination");
                markerImage = new Image();
                try {
                    markerImage.setImageResource(R.drawable.marker);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if (markers.size() == 1) {
                if (geoCoordinate != null) {
                    LocationAddressResolver.reverseGeocode(geoCoordinate.getLatitude(), geoCoordinate.getLongitude(), getApplicationContext(), new DestAddressHandler());
                }
                destAddButton.setBackgroundResource(R.drawable.right1);
                markerImage = new Image();
                try {
                    markerImage.setImageResource(R.drawable.marker1);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if (markers.size() >= 2) {
                // Both markers leave the map before the list is cleared, so none stay drawn
                // without a list entry.
                map3.removeMapObject(markers.get(0));
                map3.removeMapObject(markers.get(1));
                markers.clear();
                map3.removeMapObject(mapRoute);
                markerImage = new Image();
                try {
                    markerImage.setImageResource(R.drawable.marker); //set back source image 
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The marker is created at the map centre and then moved to the tapped coordinate;
            // setCoordinate returns the marker, so the list gets the same object.
            MapMarker mapMarker = new MapMarker(map3.getCenter(), markerImage);
            markers.add(mapMarker.setCoordinate(geoCoordinate));
            map3.addMapObject(mapMarker);

            // A route is calculated only when this tap completed the pair, using the current
            // transportMode.
            if (markers.size() > 0 && markers.size() == 2) {
                addressLayout.setVisibility(View.VISIBLE);
                initMap();
                calculateRoute(transportMode);
            }
        }
        return false;
    }

    @Override
    public boolean onLongPressEvent(PointF pointF) {
        map3.pixelToGeo(pointF);
        return false;
    }

    /**
     * Runs when reverse geocoding for the source finishes. A what value of 1 with an "address"
     * string keeps the text after the last colon, trimmed. Any other result sets an empty label.
     * For example, "Address: 12 Main St" becomes "12 Main St". With no colon, lastIndexOf gives
     * -1, so substring(0) keeps the whole string.
     */
    private final class SourceAddressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            // Extract the address text from the reverse geocoding result.
            String result;
            if (msg.what == 1) {
                String address = null;
                Bundle data = msg.getData();
                address = data.getString("address");
                if (address != null) {
                    result = address.substring(address.lastIndexOf(":") + 1);
                } else {
                    result = null;
                }

            } else {
                result = null;
            }
            // Set the results string.
            srcAddButton.setText(result != null ? result.trim() : "");
            srcAddButton.setTextColor(Color.parseColor("#007bff"));
        }
    }

    /**
     * Same parsing as SourceAddressHandler, but the result goes to the destination button.
     */
    private final class DestAddressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            // Extract the address text from the reverse geocoding result.
            String result;
            if (msg.what == 1) {
                String address = null;
                Bundle data = msg.getData();
                address = data.getString("address");
                if (address != null) {
                    result = address.substring(address.lastIndexOf(":") + 1);
                } else {
                    result = null;
                }

            } else {
                result = null;
            }
            // Set the results string.
            destAddButton.setText(result != null ? result.trim() : "");
            destAddButton.setTextColor(Color.parseColor("#007bff"));
        }
    }
}
