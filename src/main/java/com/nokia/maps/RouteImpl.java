package com.nokia.maps;

/** The engine side of a calculated route, such as the transit route UrbanRouteImpl. */
public abstract class RouteImpl {
}
