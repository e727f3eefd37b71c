/*
 * Carries the options of a location update request as one flag and fifteen long fields, and turns
 * them into a Parcel and back. The setters write only c, d, f, g and h. writeToParcel and CREATOR
 * must use the same layout: an int for the flag, then a long array in a fixed field order.
 */
package com.here.posclient;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Options of a location update request, sent across the binder field by field.
 */
public final class UpdateOptions implements Parcelable {
    public boolean m;
    public long n, a, b, c, d, e, f, o, p, g, h, i, j, k, l;

    /**
     * Stored in c, which travels at index 3 of the parcelled array.
     */
    public void setMinTime(final long value) { c = value; }

    public void setDuration(final long value) { d = value; }

    public void setInterval(final long value) { f = value; }

    public void setFastestInterval(final long value) { g = value; }

    public void setTimeout(final long value) { h = value; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        // The boolean goes as an int because it is read back with readInt, where any nonzero value
        // means true.
        out.writeInt(m ? 1 : 0);
        // The array order is the wire format. createFromParcel reads each index back into the same
        // field, so a field inserted here must also be inserted at the same index there.
        out.writeLongArray(new long[] {n, a, b, c, d, e, f, o, p, g, h, i, j, k, l});
    }

    public static final Parcelable.Creator<UpdateOptions> CREATOR = new Parcelable.Creator<UpdateOptions>() {
        @Override
        public UpdateOptions createFromParcel(final Parcel in) {
            final UpdateOptions options = new UpdateOptions();
            options.m = in.readInt() != 0;
            final long[] v = in.createLongArray();
            // With setMinTime(500), the array carries 500 at v[3], which lands back in c.
            options.n = v[0]; options.a = v[1]; options.b = v[2]; options.c = v[3]; options.d = v[4];
            options.e = v[5]; options.f = v[6]; options.o = v[7]; options.p = v[8]; options.g = v[9];
            options.h = v[10]; options.i = v[11]; options.j = v[12]; options.k = v[13]; options.l = v[14];
            return options;
        }

        @Override
        public UpdateOptions[] newArray(final int size) {
            return new UpdateOptions[size];
        }
    };
}
