/*
 * A rounded button built in code from a centred label and a hidden progress wheel. A tap disables
 * the button, lets the optional ButtonAnimator shrink it and swap the label for the wheel, then
 * calls the registered listener. Nothing here re-enables the button or restores the label.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions.myloadingbuttonexample;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** A labelled button that, when tapped, shrinks to a progress wheel and tells its listener. */
public class MyLoadingButton extends RelativeLayout {

    public interface MyButtonClickListener {
        void onMyLoadingButtonClick();
    }

    public ButtonAnimator animator;
    /** Width in px that the button shrinks to while loading. */
    public int animatedView;
    public TextView textView;
    ProgressBar progressView;
    GradientDrawable background = new GradientDrawable();
    MyButtonClickListener listener;

    public MyLoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 56 dp in pixels; at density 2, for example, this is 112 px.
        animatedView = (int) (56 * getResources().getDisplayMetrics().density);
        // The radius is half the collapsed width, so at that width the button is a circle.
        background.setCornerRadius(animatedView / 2f);
        setBackground(background);

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(textView, textParams);

        progressView = new ProgressBar(context);
        progressView.setVisibility(View.GONE);
        LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressParams.addRule(CENTER_IN_PARENT);
        addView(progressView, progressParams);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled first, so further taps cannot restart the animation or
                // call the listener again while it loads.
                setEnabled(false);
                // Without an animator, the button only disables itself and calls the listener, and
                // the label stays visible.
                if (animator != null) {
                    animator.resizeWidth(MyLoadingButton.this);
                    animator.fadeOutAndHide(textView, progressView);
                }
                if (listener != null) {
                    listener.onMyLoadingButtonClick();
                }
            }
        });
    }

    public void setMyButtonClickListener(MyButtonClickListener listener) {
        this.listener = listener;
    }

    public MyLoadingButton setButtonColor(int color) {
        background.setColor(color);
        // Returns this so calls can be chained.
        return this;
    }
}
