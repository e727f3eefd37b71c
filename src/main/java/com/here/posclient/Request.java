/*
 * A parcelable request that carries only its id. writeToParcel writes that one long, and CREATOR
 * reads it back into a new Request. If fields are added, the write and read order must stay in
 * step.
 */
package com.here.posclient;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A positioning request, known to the native side by its id.
 */
public class Request implements Parcelable {
    public long id;

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeLong(id);
    }

    public static final Parcelable.Creator<Request> CREATOR = new Parcelable.Creator<Request>() {
        @Override
        public Request createFromParcel(final Parcel in) {
            final Request request = new Request();
            request.id = in.readLong();
            return request;
        }

        @Override
        public Request[] newArray(final int size) {
            return new Request[size];
        }
    };
}
