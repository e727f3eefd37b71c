package com.here.android.mpa.search;

/** Receives the answer of a search request: its data, or an error code other than NONE. */
public interface ResultListener<T> {
    void onCompleted(T data, ErrorCode error);
}
