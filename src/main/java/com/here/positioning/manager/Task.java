package com.here.positioning.manager;

/**
 * Marker of the parts the manager chains and attaches: scanners, requests, stages and sessions.
 */
public interface Task {
}
