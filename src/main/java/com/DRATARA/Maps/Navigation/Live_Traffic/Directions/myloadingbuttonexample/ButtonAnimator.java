/*
 * Runs view animations that share one duration set at construction. resizeWidth animates a view's
 * layout width from its measured width to the target width. fadeIn and fadeOut animate alpha to 1
 * or 0. fadeOutAndHide fades one view out and then makes a second view visible once the fade ends.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions.myloadingbuttonexample;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

public class ButtonAnimator {
    int targetWidth;
    int duration;
    String tag = ButtonAnimator.class.getSimpleName();

    public ButtonAnimator(int targetWidth, int duration) {
        this.targetWidth = targetWidth;
        this.duration = duration;
    }

    public final void resizeWidth(final View view) {
        // The start value is getMeasuredWidth, which is 0 before the view has been measured, so an
        // unmeasured view grows from zero width.
        ValueAnimator resizeAnimator = ValueAnimator.ofInt(view.getMeasuredWidth(), this.targetWidth);
        resizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                // Writing the layout width alone does not resize the view; requestLayout makes the
                // parent apply the new width on each frame.
                view.getLayoutParams().width = value.intValue();
                view.requestLayout();
            }
        });
        resizeAnimator.setDuration(this.duration);
        resizeAnimator.start();
    }

    public final void fadeIn(View view) {
        // Only alpha changes and visibility is untouched, so a GONE or INVISIBLE view stays
        // hidden.
        view.animate().alpha(1.0f).setDuration(this.duration).start();
    }

    public final void fadeOut(View view) {
        view.animate().alpha(0.0f).setDuration(this.duration).start();
    }

    public final void fadeOutAndHide(final View view, final View target) {
        // The listener runs on animation end, so target appears only after the fade finishes; view
        // itself stays in the layout at alpha 0 rather than becoming GONE.
        view.animate().alpha(0.0f).setDuration(this.duration).setListener(new AnimatorListenerAdapter() {
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                target.setVisibility(View.VISIBLE);
            }
        }).start();
    }
}
