/*
 * Shows one place, taken from intent extras, on a HERE map with its category icon, name and
 * looked-up address, and can route and guide to it from the device position. onCreate reads the
 * extras and starts map initialisation. The engine callback then requests the last known location,
 * and onSuccess centres on the place, marks it and starts the address lookup that
 * DetailsAddressHandler completes. The direction button needs both the map and that device
 * position; it draws a car route and offers real or simulated guidance, while a foreground service
 * runs during guidance. The navigating flag guards the service start and stop intents, and
 * routeShown lets the first back press undo the route view.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions.places;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.ApiClient;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.LocationAddressResolver;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.MapFragmentInitializer;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.R;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.navigation.ForegroundService;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.guidance.NavigationManager;
import com.here.android.mpa.mapping.AndroidXMapFragment;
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
import java.util.List;

public class PlacesDetailsActivity extends AppCompatActivity implements OnSuccessListener, OnEngineInitListener
{
    ImageView shareButton, directionButton;
    ImageView copyButton;
    TextView nameView, addressView;

    ImageView placeImage;

    /**
     * Filled from the "name", "lat" and "longi" extras. If the extras are missing, the exception
     * is swallowed, the name stays null and the coordinates stay 0.0.
     */
    String placeName;
    String address;
    double latitude;
    double longitude;

    private MapFragmentInitializer mapFragmentHelper;
    Map map;
    AndroidXMapFragment mapFragment;

    RelativeLayout infoLayout, bannerLayout;

    /**
     * Device position from the last known location. It is null until onSuccess receives a non-null
     * Location, and the direction button does nothing while it is null.
     */
    GeoCoordinate currentCoordinate;
    MapMarker destMarker;
    MapMarker startMarker;
    MapRoute mapRoute;
    Route route;
    /**
     * Set as soon as a route is requested, before the answer arrives, and cleared by the first
     * back press.
     */
    boolean routeShown;

    Dialog navDialog;
    NavigationManager navigationManager;
    GeoBoundingBox routeBounds;

    FusedLocationProviderClient locationClient;

    /**
     * Icons indexed by PlacesActivity1.selectedPlaceIndex. It must keep the same 39 entries, in
     * the same order, as that activity's category arrays.
     */
    Integer[] placeIcons={
            R.drawable.airports,
            R.drawable.amusement,
            R.drawable.aquerium,
            R.drawable.atms,
            R.drawable.banks,
            R.drawable.bar,
            R.drawable.beach,
            R.drawable.bookstore,
            R.drawable.bus,
            R.drawable.cafe,
            R.drawable.cardealer,
            R.drawable.cemetary,
            R.drawable.church,
            R.drawable.clothstore,
            R.drawable.court,
            R.drawable.dentist,
            R.drawable.florist,
            R.drawable.food,
            R.drawable.fuel,
            R.drawable.gym,
            R.drawable.haircare,
            R.drawable.hospital,
            R.drawable.hotel,
            R.drawable.jewelary,
            R.drawable.laundry,
            R.drawable.library,
            R.drawable.mosque,
            R.drawable.park,
            R.drawable.pharmacy,
            R.drawable.postoffice,
            R.drawable.resort,
            R.drawable.salon,
            R.drawable.school,
            R.drawable.shopping,
            R.drawable.stadium,
            R.drawable.supermarket,
            R.drawable.temple,
            R.drawable.theatre,
            R.drawable.zoo
    };

    /**
     * True between sending the start action to ForegroundService and sending the stop action. It
     * keeps a second start or a second stop intent from being sent.
     */
    boolean navigating;

    /**
     * When initialisation succeeds, this takes the map from the fragment and asks for the last
     * known location, which is delivered to onSuccess while this activity is alive. The navigation
     * manager is fetched whatever the error, so onDestroy sees it as non-null. After an error, map
     * stays null.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onEngineInitializationCompleted(OnEngineInitListener.Error error)
    {
        if (error == OnEngineInitListener.Error.NONE)
        {
            map = mapFragment.getMap();

            locationClient = LocationServices.getFusedLocationProviderClient(this);
            locationClient.getLastLocation()
                    .addOnSuccessListener(this, this);
        }
        else
            Toast.makeText(getApplicationContext(), "ERROR: Cannot initialize Map with error " + error, Toast.LENGTH_LONG).show();

        navigationManager = NavigationManager.getInstance();
    }

    /**
     * The flag is cleared before the intent is sent, so a later call from onEnded or onDestroy
     * sends nothing.
     */
    private void stopNavigationService()
    {
        if (navigating)
        {
            navigating = false;
            Intent serviceIntent = new Intent(getApplicationContext(), ForegroundService.class);
            serviceIntent.setAction(ForegroundService.stopAction);
            startService(serviceIntent);
        }
    }

    /**
     * Registered through a weak reference, so this field is what keeps the listener reachable.
     * Position updates are ignored.
     */
    NavigationManager.PositionListener positionListener = new NavigationManager.PositionListener()
    {
        @Override
        public void onPositionUpdated(GeoPosition geoPosition)
        {

        }
    };

    /**
     * Also held only weakly by the navigation manager. Of its callbacks, only onEnded acts: it
     * stops the foreground service when guidance ends.
     */
    NavigationManager.NavigationManagerEventListener navigationListener = new NavigationManager.NavigationManagerEventListener()
    {
        @Override
        public void onRunningStateChanged()
        {

        }

        @Override
        public void onNavigationModeChanged()
        {

        }

        @Override
        public void onEnded(NavigationManager.NavigationMode navigationMode)
        {
            stopNavigationService();
        }

        @Override
        public void onMapUpdateModeChanged(NavigationManager.MapUpdateMode mapUpdateMode)
        {

        }

        @Override
        public void onRouteUpdated(Route updatedRoute)
        {

        }

        @Override
        public void onCountryInfo(String s, String s1)
        {

        }
    };

    /**
     * Loads marker1 as the icon; if loading throws, the trace is printed and the marker is still
     * added. Each call creates a new marker and overwrites destMarker, so only the latest one can
     * be removed later through that field.
     */
    private void showDestinationMarker(GeoCoordinate destCoordinate)
    {
        Image destImage = new Image();
        try
        {
            destImage.setImageResource(R.drawable.marker1);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        destMarker = new MapMarker();
        destMarker.setIcon(destImage);
        destMarker.setCoordinate(destCoordinate);
        map.addMapObject(destMarker);
    }

    @Override
    public final void onSuccess(Object o)
    {
        Location geoPosition = ((Location)o );
        // The device position is kept only as the routing start. The map is centred on the place
        // from the intent extras, with or without a device position.
        if (geoPosition != null)
            currentCoordinate = new GeoCoordinate(geoPosition.getLatitude(), geoPosition.getLongitude());
        map.setCenter(new GeoCoordinate(latitude,longitude), Map.Animation.NONE);
        showDestinationMarker(new GeoCoordinate(latitude,longitude));

        // Looks up the place's address, not the device's; DetailsAddressHandler fills addressView
        // when the answer arrives.
        LocationAddressResolver resolver = new LocationAddressResolver();
        resolver.reverseGeocode(latitude, longitude, getApplicationContext(), new DetailsAddressHandler());
        nameView.setText(placeName);
    }

    @Override
    public void onBackPressed()
    {
        // While a route is shown, the first back press removes the route and both markers and
        // re-centres on the place. Only a second press leaves the activity.
        if (routeShown)
        {
            routeShown = false;
            infoLayout.setVisibility(View.VISIBLE);
            map.removeMapObject(startMarker);
            map.removeMapObject(destMarker);
            map.removeMapObject(mapRoute);
            map.setCenter(new GeoCoordinate(latitude,longitude), Map.Animation.NONE);
            // Removing destMarker took the place marker off the map, so a new one is added.
            showDestinationMarker(new GeoCoordinate(latitude,longitude));
        }
        else
            super.onBackPressed();
    }

    /**
     * Colours the status bar on Lollipop and later, binds the views, and picks the header icon
     * from the category last tapped in PlacesActivity1. It then starts the map fragment with this
     * activity as the engine listener.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_details);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbar));
        }
        bannerLayout=findViewById(R.id.ban_lay);
        nameView = findViewById(R.id.name);
        addressView = findViewById(R.id.address);
        directionButton = findViewById(R.id.direction);
        copyButton = findViewById(R.id.copy);
        shareButton = findViewById(R.id.share);
        placeImage=findViewById(R.id.place_img);
        infoLayout=findViewById(R.id.rl2);

        // The index is static state left by a grid tap; without any tap in this process it is 0,
        // which gives the first icon.
        placeImage.setImageResource(placeIcons[PlacesActivity1.selectedPlaceIndex]);
        mapFragmentHelper = new MapFragmentInitializer(this);
        mapFragment = mapFragmentHelper.initMap();

        // With no fragment, init is skipped, and since map is assigned only in the engine callback
        // it stays null.
        if (mapFragment != null)
            mapFragment.init(this);
        try
        {
            latitude = getIntent().getExtras().getDouble("lat");
            longitude = getIntent().getExtras().getDouble("longi");
            placeName = getIntent().getExtras().getString("name");
        } catch (Exception e)
        {
        }

        // Adds a start marker, asks CoreRouter for one shortest car route without highways from
        // the device to the place, and hides the info panel. routeShown is set right after the
        // request is issued, not when the asynchronous answer comes back.
        directionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                // Without a map or a device position there is no route to ask for.
                if (map == null || currentCoordinate == null)
                    return;
                // The marker placed at the device position marks the route start.
                GeoCoordinate startCoordinate = currentCoordinate;
                Image startImage = new Image();
                try
                {
                    startImage.setImageResource(R.drawable.marker);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                startMarker = new MapMarker();
                startMarker.setIcon(startImage);
                startMarker.setCoordinate(startCoordinate);
                map.addMapObject(startMarker);

                CoreRouter coreRouter = new CoreRouter();
                RoutePlan routePlan = new RoutePlan();
                RouteOptions routeOptions = new RouteOptions();
                routeOptions.setTransportMode(RouteOptions.TransportMode.CAR);
                routeOptions.setHighwaysAllowed(false);
                routeOptions.setRouteType(RouteOptions.Type.SHORTEST);
                routeOptions.setRouteCount(1);

                routePlan.setRouteOptions(routeOptions);

                // The waypoint order sets the direction of the route: the device position first,
                // then the place.
                RouteWaypoint startPoint = new RouteWaypoint(currentCoordinate);
                RouteWaypoint destination = new RouteWaypoint(new GeoCoordinate(latitude,longitude));
                routePlan.addWaypoint(startPoint);
                routePlan.addWaypoint(destination);

                coreRouter.calculateRoute(routePlan,new Router.Listener<List<RouteResult>, RoutingError>()
                {
                    @Override
                    public final void onProgress(int i)
                    {
                    }

                    @Override
                    public final void onCalculateRouteFinished(List<RouteResult> routeResults, RoutingError error)
                    {
                        // Only the first result is used, and only when the router reports no error
                        // and that result holds a route. Otherwise the start marker stays on the
                        // map and no dialog appears.
                        if (error == RoutingError.NONE)
                        {
                            if (routeResults.get(0).getRoute() != null)
                            {
                                route = routeResults.get(0).getRoute();
                                mapRoute = new MapRoute(routeResults.get(0).getRoute());
                                mapRoute.setManeuverNumberVisible(true);
                                map.addMapObject(mapRoute);

                                routeBounds = routeResults.get(0).getRoute().getBoundingBox();
                                // Fits the view to the route's bounding box without animation,
                                // then binds the navigation manager to this map before guidance
                                // can be started from the dialog.
                                map.zoomTo(routeBounds, Map.Animation.NONE, -1.0F);
                                navigationManager.setMap(map);

                                View navBottomView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.nav_lay, null);

                                // The dialog offers real or simulated guidance. It can be
                                // cancelled with back, but not by touching outside it.
                                navDialog = new Dialog(PlacesDetailsActivity.this);
                                navDialog.setContentView(navBottomView);
                                navDialog.setCanceledOnTouchOutside(false);
                                navDialog.setCancelable(true);

                                Button navBtn = navDialog.findViewById(R.id.nav_btn);
                                // Dismisses the dialog, starts guidance along the stored route and
                                // tilts the map. The service start intent is sent only if
                                // navigating is false, so using both buttons still sends a single
                                // start.
                                navBtn.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public final void onClick(View v)
                                    {
                                        navDialog.dismiss();

                                        navigationManager.startNavigation(route);
                                        map.setTilt(60);
                                        if (!navigating)
                                        {
                                            navigating = true;
                                            Intent serviceIntent = new Intent(getApplicationContext(), ForegroundService.class);
                                            serviceIntent.setAction(ForegroundService.startAction);
                                            startService(serviceIntent);
                                        }
                                    }
                                });

                                Button simulBtn = navDialog.findViewById(R.id.simul_btn);
                                // Works like the navigation button, but simulates travel along the
                                // route instead of following the device.
                                simulBtn.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public final void onClick(View v)
                                    {
                                        navDialog.dismiss();

                                        navigationManager.simulate(route, 60);
                                        map.setTilt(60);
                                        if (!navigating)
                                        {
                                            navigating = true;
                                            Intent serviceIntent = new Intent(getApplicationContext(), ForegroundService.class);
                                            serviceIntent.setAction(ForegroundService.startAction);
                                            startService(serviceIntent);
                                        }
                                    }
                                });
                                navDialog.show();

                                // Guidance keeps the map in road view. The listeners are added
                                // again on every successful route answer.
                                navigationManager.setMapUpdateMode(NavigationManager.MapUpdateMode.ROADVIEW);
                                navigationManager.addNavigationManagerEventListener(new WeakReference<NavigationManager.NavigationManagerEventListener>(navigationListener));
                                navigationManager.addPositionListener(new WeakReference<NavigationManager.PositionListener>(positionListener));
                            }
                        }
                    }
                });

                routeShown = true;
                infoLayout.setVisibility(View.GONE);
            }
        });

        // Copies the trimmed address, or null when no address is known.
        copyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                ApiClient.copyToClipboard(getApplicationContext(), address == null ? null : address.trim());
                Toast.makeText(getApplicationContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });

        // Shares the trimmed address as plain text. With a null address, trim throws and the catch
        // makes the tap do nothing.
        shareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                try
                {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, address.trim());
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                }
                catch (Exception e)
                {
                }
            }
        });
    }

    /**
     * navigationManager is non-null only if the engine callback ran. In that case this stops the
     * service if it was started, then stops any guidance.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (navigationManager != null)
        {
            stopNavigationService();
            navigationManager.stop();
        }
    }

    // Receives the reverse-geocoded address of the place
    final class DetailsAddressHandler extends Handler
    {
        /**
         * A what of 1 carries the address under "address"; any other code clears it to null. The
         * view shows it trimmed, so " Main St " becomes "Main St", and null shows as empty text.
         */
        @Override
        public final void handleMessage(Message message)
        {
            Bundle bundle;
            switch (message.what)
            {
                case 1:
                    bundle = message.getData();
                    address = bundle.getString("address");
                    break;
                default:
                    address = null;
            }
            addressView.setText(address == null ? null : address.trim());
        }
    }
}
