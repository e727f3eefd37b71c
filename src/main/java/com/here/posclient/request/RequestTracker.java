package com.here.posclient.request;

import com.here.posclient.Request;
import com.here.posclient.Status;

/**
 * Tracks positioning requests and reports the failed ones.
 */
public final class RequestTracker {

    public interface Listener {
        void onRequestError(Request request, Status error);
    }
}
