/*
 * A three-dot loading indicator laid out in a centred horizontal row. Each dot pulses its alpha
 * over a different range, and all three run together in one 700 ms AnimatorSet. The set starts at
 * construction, starts again on attach if it is not already started, and is cancelled on detach.
 */
package com.tuya.smart.camera.uiview.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.cmera.uiview.R;

public class Monindicator extends LinearLayout {


    public Monindicator(Context context) {
        super(context);
        initView(context);
    }

    public Monindicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Monindicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The three ImageView fields are declared below this method. That is legal in Java, because
     * fields exist before any method runs.
     */
    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        imageView1 = new ImageView(context);
        imageView1.setImageResource(R.drawable.camera_dicator);

        // Each dot gets 2 dp of padding on every side, converted to pixels.
        imageView1.setPadding(DensityUtil.dip2px(2.0f), DensityUtil.dip2px(2.0f),
                DensityUtil.dip2px(2.0f), DensityUtil.dip2px(2.0f));

        imageView2 = new ImageView(context);
        imageView2.setImageResource(R.drawable.camera_dicator);
        imageView2.setPadding(DensityUtil.dip2px(2.0f), DensityUtil.dip2px(2.0f),
                DensityUtil.dip2px(2.0f), DensityUtil.dip2px(2.0f));

        imageView3 = new ImageView(context);
        imageView3.setImageResource(R.drawable.camera_dicator);
        imageView3.setPadding(DensityUtil.dip2px(2.0f), DensityUtil.dip2px(2.0f),
                DensityUtil.dip2px(2.0f), DensityUtil.dip2px(2.0f));

        addView(imageView1);
        addView(imageView2);
        addView(imageView3);
        aphliaAnimation();
    }

    public ImageView imageView1;
    public ImageView imageView2;
    public ImageView imageView3;

    private AnimatorSet animatorSet;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isStarted check keeps this from restarting the set that the constructor already
        // started. After a detach has cancelled the set, this starts it again.
        if (animatorSet != null && !animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        super.onDetachedFromWindow();
    }


    public void aphliaAnimation() {
        // The ranges are 1-0-1, 0.6-1-0.6 and 0.3-1-0.3. The dots therefore sit at different
        // brightness at the same moment, which makes the pulse look staggered.
        ObjectAnimator objectAnimator1 = ObjectAnimator
                .ofFloat(imageView1, "alpha", 1, 0, 1);
        // 1000 repeats of 700 ms each, about 11.7 minutes, after which the dots stop; the set is
        // cancelled when the view is detached from its window.
        objectAnimator1.setRepeatCount(1000);
        ObjectAnimator objectAnimator2 = ObjectAnimator
                .ofFloat(imageView2, "alpha", .6f, 1, .6f);
        objectAnimator2.setRepeatCount(1000);

        ObjectAnimator objectAnimator3 = ObjectAnimator
                .ofFloat(imageView3, "alpha", .3f, 1, .3f);
        objectAnimator3.setRepeatCount(1000);
        animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator1).with(objectAnimator2)
                .with(objectAnimator3);
        // The set's duration overrides each child's duration, so every pulse cycle of every dot
        // lasts 700 ms.
        animatorSet.setDuration(700);
        animatorSet.start();
    }
}
