/*
 * Stand-in for the AVLoadingIndicatorView library (not served here): a plain view that shows and
 * hides with the delays the library uses, under the field and method names the project calls.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    /** Time the indicator was shown, or -1. */
    public long a = -1;
    /** A delayed hide is posted. */
    public boolean b;
    /** Dismissed: a pending show must not run. */
    public boolean c;
    /** Delayed hide. */
    public final Runnable d = new Runnable() {
        @Override
        public void run() {
            b = false;
            a = -1;
            setVisibility(View.GONE);
        }
    };
    /** Delayed show. */
    public final Runnable e = new Runnable() {
        @Override
        public void run() {
            if (!c) {
                a = System.currentTimeMillis();
                setVisibility(View.VISIBLE);
            }
        }
    };
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the indicator after a short delay, cancelling a pending hide. */
    public void a() {
        a = -1;
        c = false;
        b = false;
        removeCallbacks(d);
        postDelayed(e, 500);
    }
}
