/*
 * Stand-in for the image loader's request under the obfuscated name the project calls
 * (com.a.a.x is Picasso's RequestCreator): hands on to the served Picasso 2.5.2.
 */
package com.a.a;

import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

public class x {
    private final RequestCreator request;

    public x(t loader, Uri uri) {
        request = loader.picasso.load(uri);
    }

    /** into(target, callback). */
    public void a(ImageView target, Callback callback) {
        request.into(target, callback);
    }
}
