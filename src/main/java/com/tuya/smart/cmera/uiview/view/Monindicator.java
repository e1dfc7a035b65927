/*
 * A row of three identical dot images whose alpha pulses as an indicator. The pulse AnimatorSet is
 * built and started from the constructors, cancelled when the view leaves its window and started
 * again when it is attached. The set field is therefore shared by aphliaAnimation and both window
 * callbacks.
 */
package com.tuya.smart.cmera.uiview.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tuya.smart.cmera.uiview.R;

import com.calverex.smart.camera.uiview.utils.DensityUtil;
public class Monindicator extends LinearLayout {

    ImageView imageView1,imageView2,imageView3;
    private AnimatorSet set;
    public Monindicator(Context context) {
        super(context);
        initView(context);
    }

    public Monindicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Monindicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        setOrientation(HORIZONTAL);
        // Gravity CENTER centres the dots in both directions. Each dot gets the same padding,
        // DensityUtil.dip2px(2), on all four sides.
        setGravity(Gravity.CENTER);
        imageView1 = new ImageView(context);
        imageView1.setImageResource(R.drawable.camera_dicator);
        imageView1.setPadding(DensityUtil.dip2px(2),DensityUtil.dip2px(2),DensityUtil.dip2px(2),DensityUtil.dip2px(2));
        imageView2 = new ImageView(context);
        imageView2.setImageResource(R.drawable.camera_dicator);
        imageView2.setPadding(DensityUtil.dip2px(2),DensityUtil.dip2px(2),DensityUtil.dip2px(2),DensityUtil.dip2px(2));
        imageView3 = new ImageView(context);
        imageView3.setImageResource(R.drawable.camera_dicator);
        imageView3.setPadding(DensityUtil.dip2px(2),DensityUtil.dip2px(2),DensityUtil.dip2px(2),DensityUtil.dip2px(2));
        addView(imageView1);
        addView(imageView2);
        addView(imageView3);

        // The pulse starts during construction, before the view is attached. onAttachedToWindow
        // only starts it again if it is not already running.
        aphliaAnimation();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the pulse after a detach has cancelled it; a set that is still running is left
        // alone.
        if (set != null && !set.isStarted()) {
            set.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pulse while the view is off-window. Because cancel leaves the set not started,
        // onAttachedToWindow can start it again.
        if (set != null) {
            set.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Each dot starts at a different alpha (1, 0.6, 0.3) so they appear out of phase while sharing
     * one 700 ms cycle. With 1000 repeats the loop lasts about 700 ms x 1001, roughly 11.7
     * minutes; it is cancelled when the view is detached from its window.
     */
    public void aphliaAnimation(){
        // Each animator goes out and back within one cycle (for example 1 to 0 to 1), so each
        // repeat begins where the last one ended and the loop has no jump.
        ObjectAnimator imageView1aphaly = ObjectAnimator.ofFloat(imageView1, "alpha", 1f,0f,1f);
        imageView1aphaly.setRepeatCount(1000);
        ObjectAnimator imageView2aphaly = ObjectAnimator.ofFloat(imageView2, "alpha", 0.6f,1f,0.6f);
        imageView2aphaly.setRepeatCount(1000);
        ObjectAnimator imageView3aphaly = ObjectAnimator.ofFloat(imageView3, "alpha", 0.3f,1f,0.3f);
        imageView3aphaly.setRepeatCount(1000);
        set = new AnimatorSet();
        set.play(imageView1aphaly).with(imageView2aphaly).with(imageView3aphaly);
        // setDuration on the set overrides each child's own duration, giving all three dots the
        // same 700 ms cycle.
        set.setDuration(700);
        set.start();
    }
}
