/*
 * Stand-in for the image loader under the obfuscated name the project calls (com.a.a.t is
 * Picasso): hands on to the served Picasso 2.5.2.
 */
package com.a.a;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class t {
    final Picasso picasso;

    private t(Picasso picasso) {
        this.picasso = picasso;
    }

    /** Picasso.with(context). */
    public static t a(Context context) {
        return new t(Picasso.with(context));
    }
}
