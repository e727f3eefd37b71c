/*
 * Stand-in for the AVLoadingIndicatorView library (not served here): a plain view that shows and
 * hides with the delays the library uses; its show state is public, as the project reads it.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    /** Time the indicator was shown, or -1. */
    public long mStartTime = -1;
    /** A delayed hide is posted. */
    public boolean mPostedHide;
    /** Dismissed: a pending show must not run. */
    public boolean mDismissed;
    /** Delayed hide. */
    public final Runnable mDelayedHide = new Runnable() {
        @Override
        public void run() {
            mPostedHide = false;
            mStartTime = -1;
            setVisibility(View.GONE);
        }
    };
    /** Delayed show. */
    public final Runnable mDelayedShow = new Runnable() {
        @Override
        public void run() {
            if (!mDismissed) {
                mStartTime = System.currentTimeMillis();
                setVisibility(View.VISIBLE);
            }
        }
    };
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the indicator after a short delay, cancelling a pending hide. */
    public void show() {
        mStartTime = -1;
        mDismissed = false;
        mPostedHide = false;
        removeCallbacks(mDelayedHide);
        postDelayed(mDelayedShow, 500);
    }
}
