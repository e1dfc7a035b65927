/*
 * A row of three identical dots whose opacities pulse together as a loading indicator. The dots
 * are built in code with 2 dp padding, and blinking starts from the constructor. startBlinking
 * replaces any running AnimatorSet with a new one. A detach that interrupts blinking sets a flag,
 * and the next attach restarts it.
 */
package com.calverex.smart.ipc.panel.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.ipc.fisheye.R;

public class PanelSpeakLoadIndicator extends LinearLayout {
    ImageView dot1,dot2,dot3;
    private AnimatorSet animatorSet;
    /**
     * Set only when a detach stops a started animation, so an indicator that was not blinking
     * stays still after it is attached again.
     */
    private boolean restartOnAttach;
    public PanelSpeakLoadIndicator(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dot1 = new ImageView(context);
        dot1.setImageResource(R.drawable.g);
        dot1.setPadding(DensityUtil.dip2px(2f),DensityUtil.dip2px(2f),DensityUtil.dip2px(2f),DensityUtil.dip2px(2f));
        dot2 = new ImageView(context);
        dot2.setImageResource(R.drawable.g);
        dot2.setPadding(DensityUtil.dip2px(2f),DensityUtil.dip2px(2f),DensityUtil.dip2px(2f),DensityUtil.dip2px(2f));
        dot3 = new ImageView(context);
        dot3.setImageResource(R.drawable.g);
        dot3.setPadding(DensityUtil.dip2px(2f),DensityUtil.dip2px(2f),DensityUtil.dip2px(2f),DensityUtil.dip2px(2f));
        addView(dot1);
        addView(dot2);
        addView(dot3);
        // Blinking starts during construction, before the view is attached, and keeps running from
        // then on.
        startBlinking();
    }

    public void startBlinking() {
        // The three ranges start at different opacities, 1.0, 0.6 and 0.3. Running in parallel
        // they look staggered: when dot1 is fully faded, dots 2 and 3 are at full opacity.
        ValueAnimator dot1Blink = ObjectAnimator.ofFloat(dot1, "alpha", 1.0f, 0.0f, 1.0f);
        // A repeat count of 1000 gives 1001 runs. At 700 ms each that is about 700 seconds, after
        // which blinking stops until startBlinking is called again.
        dot1Blink.setRepeatCount(1000);
        ValueAnimator dot2Blink = ObjectAnimator.ofFloat(dot2, "alpha", 0.6f, 1.0f, 0.6f);
        dot2Blink.setRepeatCount(1000);
        ValueAnimator dot3Blink = ObjectAnimator.ofFloat(dot3, "alpha", 0.3f, 1.0f, 0.3f);
        dot3Blink.setRepeatCount(1000);

        // The old set is cancelled before it is replaced, so repeated calls never leave two sets
        // driving the same dots.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        animatorSet.play(dot1Blink).with(dot2Blink).with(dot3Blink);
        // The set's duration overrides each child's, so every dot completes one cycle in 700 ms.
        animatorSet.setDuration(700);
        animatorSet.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (restartOnAttach) {
            restartOnAttach = false;
            startBlinking();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops alpha updates while the view is off screen. The flag records that
        // blinking was started so onAttachedToWindow can restart it.
        if (animatorSet != null && animatorSet.isStarted()) {
            animatorSet.cancel();
            restartOnAttach = true;
        }
        super.onDetachedFromWindow();
    }

}
