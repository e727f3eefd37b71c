/*
 * Wraps a failed location request's status code and sends it across a Parcel as a single int.
 * CREATOR rebuilds it with the same code.
 */
package com.here.services.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Why a location request failed, as a status code.
 */
public final class RequestError implements Parcelable {
    public final int code;

    public RequestError(final int code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        // The int is the whole parcelled form, so createFromParcel must read exactly one int back.
        out.writeInt(code);
    }

    public static final Parcelable.Creator<RequestError> CREATOR = new Parcelable.Creator<RequestError>() {
        @Override
        public RequestError createFromParcel(final Parcel in) {
            return new RequestError(in.readInt());
        }

        @Override
        public RequestError[] newArray(final int size) {
            return new RequestError[size];
        }
    };
}
