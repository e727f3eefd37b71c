package com.here.services.location;

/**
 * Names the location service in connection callbacks.
 */
public final class LocationServices {
    public static final Object API = "LocationServices.API";
}
