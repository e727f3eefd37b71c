package com.here.android.mpa.urbanmobility;

/** Transit requests and how their answers come back. */
public class RequestManager {

    /** Gets the one answer of a request: its result, or the error. */
    public interface ResponseListener<T> {
        void onSuccess(T result);

        void onError(ErrorCode error, String message);
    }
}
