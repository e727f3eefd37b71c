package com.nokia.maps;

/** The engine side of a calculated route, as held by RouteResultImpl and drawn by RouteRenderer. */
public abstract class RouteImpl {
}
