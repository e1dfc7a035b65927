/*
 * Draws three dots in a centred horizontal row and pulses their opacity as a loading indicator.
 * The constructor calls initView, which builds and adds the dots in code and immediately starts
 * the animation. The indicator therefore animates from construction without any further call.
 */
package com.tuya.smart.ipc.panel.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.ipc.fisheye.R;

public class PanelSpeakLoadIndicator extends LinearLayout{
    public ImageView dot1;
    public ImageView dot2;
    public ImageView dot3;

    public PanelSpeakLoadIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    /**
     * All three animators run together with the 700 ms cycle set on the AnimatorSet. Their
     * different starting alphas (1.0, 0.6, 0.3) put the dots at different points of the pulse.
     * Each repeats 1000 times, so one call plays 1001 cycles, about 700.7 seconds, and then stops.
     */
    public void startAnimations(){
        ObjectAnimator objectAnimator1= ObjectAnimator.ofFloat(dot1, "alpha", 1.0f, 0.0f, 1.0f);
        objectAnimator1.setRepeatCount(1000);
        ObjectAnimator objectAnimator2= ObjectAnimator.ofFloat(dot2, "alpha", 0.6f, 1.0f, 0.6f);
        objectAnimator2.setRepeatCount(1000);
        ObjectAnimator objectAnimator3= ObjectAnimator.ofFloat(dot3, "alpha", 0.3f, 1.0f, 0.3f);
        objectAnimator3.setRepeatCount(1000);
        AnimatorSet animatorSet=new AnimatorSet();
        animatorSet.play(objectAnimator1).with(objectAnimator2).with(objectAnimator3);
        animatorSet.setDuration(700).start();
    }

    public final void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        dot1=new ImageView(context);
        dot1.setImageResource(R.drawable.camera_panel_speak_load_dicator);
        // Each dot gets 2 dp of padding on every side, converted to pixels, which spaces the dots
        // apart.
        dot1.setPadding(DensityUtil.dip2px(2.0f),DensityUtil.dip2px(2.0f),DensityUtil.dip2px(2.0f),DensityUtil.dip2px(2.0f));
        dot2=new ImageView(context);
        dot2.setImageResource(R.drawable.camera_panel_speak_load_dicator);
        dot2.setPadding(DensityUtil.dip2px(2.0f),DensityUtil.dip2px(2.0f),DensityUtil.dip2px(2.0f),DensityUtil.dip2px(2.0f));
        dot3=new ImageView(context);
        dot3.setImageResource(R.drawable.camera_panel_speak_load_dicator);
        dot3.setPadding(DensityUtil.dip2px(2.0f),DensityUtil.dip2px(2.0f),DensityUtil.dip2px(2.0f),DensityUtil.dip2px(2.0f));
        addView(dot1);
        addView(dot2);
        addView(dot3);
        startAnimations();
    }

}
