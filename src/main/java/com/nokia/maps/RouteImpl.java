package com.nokia.maps;

/**
 * The engine side of a calculated route, as held by RouteResultImpl and drawn by RouteRenderer.
 * The transit route (urbanmobility.UrbanRouteImpl) is one.
 */
public abstract class RouteImpl {
}
