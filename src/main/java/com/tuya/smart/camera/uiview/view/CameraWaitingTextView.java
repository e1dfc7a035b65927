/*
 * Shows a waiting message beside a frame-animated image and keeps the animation running only while
 * the image is meant to be seen. The image's drawable is taken as an AnimationDrawable once, at
 * inflation. Showing the image starts it, hiding stops it before setting GONE, and detaching from
 * the window stops it if it is running.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.IdRes2;
import unnamed.LayoutRes4;

public class CameraWaitingTextView extends RelativeLayout {
    private TextView waitingTxt;
    private ImageView waitingIv;
    private AnimationDrawable animationDrawable;

    public CameraWaitingTextView(Context context) {
        // Both shorter constructors chain to the three-argument one, so initView runs exactly
        // once.
        this(context, null);
    }

    public CameraWaitingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraWaitingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes4.camera_textview_waiting, this, true);
        waitingTxt = (TextView) findViewById(IdRes2.waiting_tv);
        waitingIv = (ImageView) findViewById(IdRes2.waiting_iv);
        // A null drawable leaves this null, which every later use checks; a drawable of another
        // type makes the cast throw.
        animationDrawable = (AnimationDrawable) waitingIv.getDrawable();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(animationDrawable != null){
            if (animationDrawable.isRunning()){
                animationDrawable.stop();
            }
        }
    }

    public void setWaitingIvVisibility(boolean isVisibility){
        if (isVisibility){
            waitingIv.setVisibility(VISIBLE);
            if(animationDrawable !=  null){
                animationDrawable.start();
            }
        } else{
            if(animationDrawable != null && animationDrawable.isRunning()){
                animationDrawable.stop();
            }
            waitingIv.setVisibility(GONE);
        }
    }

    /**
     * The text is given as a string resource id.
     */
    public void setWaitingTxt(int resId){
        waitingTxt.setText(resId);
        // Starts the animation only when the image has a drawable and is shown.
        if (animationDrawable != null && waitingIv.getVisibility() == VISIBLE) {
            animationDrawable.start();
        }
    }
}
