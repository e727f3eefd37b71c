/*
 * Single start hook, implemented by PosClientController and ReportPolicy and held by
 * PosClientFactory.
 */
package com.here.location.session;

public interface Startable {
    void start();
}
