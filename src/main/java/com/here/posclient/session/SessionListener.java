package com.here.posclient.session;

/**
 * Party an upload session reports to.
 */
public interface SessionListener {
}
