/*
 * Shows a recording indicator. Each constructor inflates a layout holding a tip image and a timer.
 * startRecordRefresh starts the timer, runs an animation on the image and makes the layout
 * visible; stopRecordRefresh stops the timer, clears the animation and hides the layout with GONE
 * so it takes no space.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.AnimRes2;
import unnamed.IdRes2;
import unnamed.LayoutRes4;

public class ChronometerLayout extends LinearLayout {
    /**
     * Loaded on the first startRecordRefresh and reused by every later start.
     */
    private Animation myAnimation;
    private ImageView mRecordIv;
    private TuyaChronometer mTimer;

    public ChronometerLayout(Context context) {
        super(context);
        initView(context);
    }

    public ChronometerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChronometerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate returns this layout itself, so the lookups below search
        // the newly inflated children.
        final View view = LayoutInflater.from(context).inflate(LayoutRes4.chronometer_view, this, true);
        mRecordIv = (ImageView) view.findViewById(IdRes2.iv_record_tip);
        mTimer = (TuyaChronometer) view.findViewById(IdRes2.camera_record_timer);
    }

    /**
     * The passed context is used only to load the animation, and only the first time.
     */
    public void startRecordRefresh(Context activity) {
        mTimer.start();
        if (myAnimation == null) {
            myAnimation = AnimationUtils.loadAnimation(activity, AnimRes2.record_anim);
        }
        mRecordIv.startAnimation(myAnimation);
        setVisibility(View.VISIBLE);
    }

    public void stopRecordRefresh() {
        if (mTimer != null) {
            mTimer.stop();
        }
        mRecordIv.clearAnimation();
        setVisibility(View.GONE);
    }


}
