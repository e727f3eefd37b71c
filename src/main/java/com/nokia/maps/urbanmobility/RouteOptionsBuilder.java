package com.nokia.maps.urbanmobility;

import com.here.android.mpa.routing.RouteOptions;
import com.here.android.mpa.urbanmobility.FareOption;

/** Builds a copy of route options with the fare option to calculate. */
class RouteOptionsBuilder {
    private final RouteOptions options;
    private FareOption fareOption;

    private RouteOptionsBuilder(RouteOptions options) {
        this.options = new RouteOptions(options);
    }

    static RouteOptionsBuilder from(RouteOptions options) {
        return new RouteOptionsBuilder(options);
    }

    RouteOptionsBuilder setFareOption(FareOption fareOption) {
        this.fareOption = fareOption;
        return this;
    }

    static RouteOptions build(RouteOptionsBuilder builder) {
        return new RouteOptions(builder.options);
    }
}
