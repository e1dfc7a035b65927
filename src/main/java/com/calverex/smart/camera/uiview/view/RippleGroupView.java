/*
 * Shows either an indicator view or a pulsing ripple, made of three wave images around a centre
 * image, and switches between the two. showWaveAnimation starts the first wave at once. It then
 * posts delayed messages to a Handler, which start the second and third waves 600 and 1200 ms
 * later, so the three repeating 1800 ms pulses stay a third of a cycle apart. showMonidicator and
 * clearWaveAnimation stop the waves and remove those pending messages. initView runs in every
 * constructor and must come first, because each public method uses the views it looks up.
 */
package com.calverex.smart.camera.uiview.view;

import com.tuya.smart.cmera.uiview.view.Monindicator;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.IdRes2;
import unnamed.LayoutRes4;

public class RippleGroupView extends RelativeLayout {
    private static final int OFFSET = 600;
    private ImageView mNormal;
    private ImageView mWave1, mWave2, mWave3;
    private Monindicator  monindicator;
    /**
     * One set per wave, so each view runs its own instance and its start time, and with it its
     * phase, stays apart from the other waves.
     */
    private AnimationSet mAnimationSet1, mAnimationSet2, mAnimationSet3;

    private static final int MSG_WAVE2_ANIMATION = 2;
    private static final int MSG_WAVE3_ANIMATION = 3;

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that created the view; only the two wave-start codes do anything, and any other code is
     * ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WAVE2_ANIMATION:
                    mWave2.startAnimation(mAnimationSet2);
                    break;
                case MSG_WAVE3_ANIMATION:
                    mWave3.startAnimation(mAnimationSet3);
                    break;
            }
        }
    };

    public RippleGroupView(Context context) {
        super(context);
        initView(context);
    }

    public RippleGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RippleGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Builds the pulse used by all three waves: a scale from 1.0 to 1.5 around the view's centre
     * while alpha fades from 1 to 0.1, both over 1800 ms and repeating without end, with the set
     * sharing one interpolator through the true argument.
     */
    private AnimationSet initAnimationSet() {
        AnimationSet animationset = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnimation.setDuration(1800);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        AlphaAnimation alphaanimation = new AlphaAnimation(1, 0.1f);
        alphaanimation.setDuration(1800);
        alphaanimation.setRepeatCount(Animation.INFINITE);
        animationset.addAnimation(scaleAnimation);
        animationset.addAnimation(alphaanimation);

        return animationset;
    }

    private AnimationSet initAnimationSet2() {
        AnimationSet animationset = new AnimationSet(true);
        TranslateAnimation translateAnimation =
                new TranslateAnimation(0, 0f, 0f, -86);
        translateAnimation.setDuration(600);
        translateAnimation.setRepeatCount(0);
        AlphaAnimation alphaanimation = new AlphaAnimation(1, 0.1f);
        alphaanimation.setDuration(600);
        alphaanimation.setRepeatCount(0);
        animationset.addAnimation(translateAnimation);
        animationset.addAnimation(alphaanimation);
        return animationset;
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(LayoutRes4.ripple_group_view, this, true);
        monindicator = root.findViewById(IdRes2.monidicator);
        mNormal = root.findViewById(IdRes2.normal);
        mWave1 = root.findViewById(IdRes2.wave1);
        mWave2 = root.findViewById(IdRes2.wave2);
        mWave3 = root.findViewById(IdRes2.wave3);

        // Three separate calls rather than one shared set, so the delayed starts in
        // showWaveAnimation can offset each wave.
        mAnimationSet1 = initAnimationSet();
        mAnimationSet2 = initAnimationSet();
        mAnimationSet3 = initAnimationSet();
    }


    /**
     * Shows the group and the indicator and hides the waves and centre image; clearing the
     * animations and removing queued messages stops a wave start scheduled earlier from firing
     * after the indicator is up.
     */
    public void showMonidicator(){
        setVisibility(VISIBLE);
        monindicator.setVisibility(VISIBLE);
        mWave1.clearAnimation();
        mWave2.clearAnimation();
        mWave3.clearAnimation();
        mHandler.removeCallbacksAndMessages(null);
        mWave1.setVisibility(GONE);
        mWave2.setVisibility(GONE);
        mWave3.setVisibility(GONE);
        mNormal.setVisibility(GONE);
    }

    public void dismissMonidicator(){
        monindicator.setVisibility(GONE);
    }

    /**
     * The indicator is hidden first and all four images are made visible before any start, so each
     * wave is already shown when its animation begins.
     */
    public void showWaveAnimation() {
        dismissMonidicator();
        mWave1.setVisibility(VISIBLE);
        mWave2.setVisibility(VISIBLE);
        mWave3.setVisibility(VISIBLE);
        mNormal.setVisibility(VISIBLE);
        mWave1.startAnimation(mAnimationSet1);
        // Pending messages are removed by clearWaveAnimation and showMonidicator; calling this twice
        // without either queues the starts again.
        mHandler.sendEmptyMessageDelayed(MSG_WAVE2_ANIMATION, 600);
        mHandler.sendEmptyMessageDelayed(MSG_WAVE3_ANIMATION, 1200);
    }

    /**
     * Clears only whatever animation runs on the centre image; the three wave animations keep
     * running.
     */
    public void clearTranslateAnimation() {
        mNormal.clearAnimation();
    }

    /**
     * Sizes the whole group from the window level: 9 gives 120 by 120, 16 gives 100 by 100, and
     * any other value gives 160 by 160, all as raw pixel values. It edits the existing layout
     * params in place, so the view must already have them when this is called.
     */
    public void setSize(int windowLevel) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (windowLevel == 9) {
            layoutParams.width = 120;
            layoutParams.height = 120;
        } else if (windowLevel == 16) {
            layoutParams.width = 100;
            layoutParams.height = 100;
        } else {
            layoutParams.width = 160;
            layoutParams.height = 160;
        }
        setLayoutParams(layoutParams);
    }

    /**
     * Stops the three waves and drops pending wave-start messages but leaves every visibility as
     * it is, unlike showMonidicator.
     */
    public void clearWaveAnimation() {
        mWave1.clearAnimation();
        mWave2.clearAnimation();
        mWave3.clearAnimation();
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setImage(int resId) {
        mNormal.setImageResource(resId);
    }
}
