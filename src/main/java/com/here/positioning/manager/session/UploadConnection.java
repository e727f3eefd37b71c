package com.here.positioning.manager.session;

/**
 * An open connection of an upload session.
 */
public interface UploadConnection {
    void close();
}
