// Stand-in for the native positioning library's upload entry points: no data is sent anywhere; an
// upload is accepted only with a subscriber and a request, and stays pending until cancelled.
package com.here.posclient.ext;

import com.here.posclient.Status;
import com.here.posclient.session.SessionListener;
import com.here.posclient.session.SessionRequest;

public final class Upload {
    public static SessionListener subscriber;
    public static SessionRequest pending;
    public static int uploads;

    public static int subscribe(final SessionListener listener) {
        subscriber = listener;
        return (listener != null ? Status.Ok : Status.GeneralError).code;
    }

    public static int unsubscribe() {
        subscriber = null;
        return Status.Ok.code;
    }

    public static int upload(final SessionRequest request) {
        uploads++;
        if (subscriber == null || request == null) {
            return Status.GeneralError.code;
        }
        pending = request;
        return Status.Ok.code;
    }

    public static void cancelUpload() {
        pending = null;
    }
}
