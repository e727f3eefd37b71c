package com.here.android.mpa.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nokia.maps.annotation.HybridPlus;

import java.io.IOException;

/** A bitmap for map objects, such as a marker's icon. */
@HybridPlus
public class Image {
    private Bitmap bitmap;

    /** Loads a drawable of the app; the engine must have been started, since it holds the context. */
    public void setImageResource(int resourceId) throws IOException {
        Context context = MapEngine.getInstance().getContext();
        bitmap = context == null ? null : BitmapFactory.decodeResource(context.getResources(), resourceId);
        if (bitmap == null) {
            throw new IOException("Cannot load image resource " + resourceId);
        }
    }
}
