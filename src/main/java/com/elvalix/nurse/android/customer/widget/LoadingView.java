/*
 * Shows a full-screen loading overlay with a spinning icon on top of an Activity's window.
 * setupLayout builds the overlay once, in the constructor: a centered 60dp box holding a 40dp
 * image, plus an endless rotation. show adds the overlay to the Activity's decor view and starts
 * the spin; hide removes it and clears the animation. Both methods are synchronized, and the
 * showing flag makes repeated calls no-ops.
 */
package com.elvalix.nurse.android.customer.widget;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.util.DensityUtil;

public class LoadingView extends RelativeLayout {
    private ImageView spinnerImage = null;
    private RotateAnimation rotateAnimation = null;
    private Context context;
    /**
     * True from show until hide, even when show could not attach the view because the context is
     * not an Activity. In that case a later show does nothing until hide is called.
     */
    private boolean showing;

    public LoadingView(Context context) {
        super(context);
        this.context = context;
        setupLayout();
    }

    public synchronized void hide() {
        if (showing) {
            showing = false;
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
            spinnerImage.destroyDrawingCache();
            clearAnimation();
        }
    }

    public synchronized void show() {
        if (!showing) {
            showing = true;
            if (getParent() == null && context instanceof Activity) {
                ViewGroup parent = (ViewGroup) ((Activity) context).getWindow().getDecorView();
                parent.addView(this);

                spinnerImage.setImageResource(R.mipmap.ic_loading);
                spinnerImage.setAnimation(rotateAnimation);
                rotateAnimation.startNow();
            }
        }
    }

    private void setupLayout() {
        int wrapperSize = DensityUtil.dp2px(context, 60);
        int iconSize = DensityUtil.dp2px(context, 40);
        int padding = DensityUtil.dp2px(context, 10);

        // Initial status
        showing = false;

        // Self layout params
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A clickable view that fills the window consumes touches, so views under the overlay get
        // no taps while it is shown.
        this.setClickable(true);

        LinearLayout linearLayout = new LinearLayout(context);
        LayoutParams layoutParams = new LayoutParams(wrapperSize, wrapperSize);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.setPadding(padding, padding, padding, padding);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(R.drawable.shape_waiting_bg);
        this.addView(linearLayout);

        spinnerImage = new ImageView(context);
        LayoutParams spinnerImageParams = new LayoutParams(iconSize, iconSize);
        spinnerImage.setLayoutParams(spinnerImageParams);
        linearLayout.addView(spinnerImage);

        rotateAnimation = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // -1 repeats the rotation without end. The linear interpolator keeps each 1000ms turn at
        // constant speed around the image center, with pivots at 0.5 relative to the image itself.
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setDuration(1000L);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
    }
}
