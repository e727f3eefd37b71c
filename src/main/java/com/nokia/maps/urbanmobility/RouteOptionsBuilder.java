package com.nokia.maps.urbanmobility;

import com.here.android.mpa.routing.RouteOptions;
import com.here.android.mpa.urbanmobility.FareOption;

/** Builds a copy of route options; the fare option has no route option to go to. */
class RouteOptionsBuilder {
    private final RouteOptions options;

    private RouteOptionsBuilder(RouteOptions options) {
        this.options = new RouteOptions(options);
    }

    static RouteOptionsBuilder from(RouteOptions options) {
        return new RouteOptionsBuilder(options);
    }

    RouteOptionsBuilder setFareOption(FareOption fareOption) {
        return this;
    }

    static RouteOptions build(RouteOptionsBuilder builder) {
        return new RouteOptions(builder.options);
    }
}
