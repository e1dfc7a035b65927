/*
 * Shows a talk image surrounded by three expanding, fading rings, or a loading indicator before
 * the rings start. resetView puts the view in its loading state with the rings hidden and still.
 * startRipple swaps the indicator for the image and rings, starting the first ring at once and the
 * other two through delayed Handler messages. stopAnimations clears the rings and drops pending
 * messages, so a ring that was scheduled but not yet started will not start later.
 */
package com.tuya.smart.ipc.panel.view;

import com.calverex.smart.ipc.panel.view.PanelSpeakLoadIndicator;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.LayoutResIds;
import unnamed.ViewResIds;

public class PanelSpeakRippleView extends RelativeLayout{
    public PanelSpeakLoadIndicator loadIndicator;
    public ImageView normalImage;
    public ImageView wave1Image;
    public ImageView wave2Image;
    public ImageView wave3Image;
    /**
     * Each ring has its own AnimationSet from createWaveAnimation, so the three can run at
     * different phases.
     */
    public AnimationSet wave1Animation;
    public AnimationSet wave2Animation;
    public AnimationSet wave3Animation;

    public PanelSpeakRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void stopAnimations(){
        wave1Image.clearAnimation();
        wave2Image.clearAnimation();
        wave3Image.clearAnimation();
        // Passing null removes every pending message, so rings 2 and 3 cannot start after the stop
        // if they were still waiting.
        handler.removeCallbacksAndMessages(null);
    }
    public void hideLoadIndicator(){
        loadIndicator.setVisibility(GONE);
    }

    // Starts the second and third waves with a delay after the first
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Message codes 2 and 3 select the second and third ring, and any other code is
            // ignored. The Handler is built with no Looper argument, so it runs on the thread that
            // constructs the view.
            switch (msg.what){
                case 2:

                    wave2Image.startAnimation(wave2Animation);
                    break;
                case 3:
                    wave3Image.startAnimation(wave3Animation);
                    break;
            }
        }

    };

    /**
     * Scales from 1x to 1.75x around the image's centre while alpha falls from 1.0 to 0.1, both
     * over 1800 ms and repeating forever. Passing true makes the two animations share one
     * interpolator.
     */
    public final AnimationSet createWaveAnimation(){
        AnimationSet animationSet=new AnimationSet(true);
        ScaleAnimation scaleAnimation=new ScaleAnimation(1,1.75f,1,1.75f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1800);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        AlphaAnimation alphaAnimation=new AlphaAnimation(1.0f,0.1f);
        alphaAnimation.setDuration(1800);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    public final void initView(Context context) {
        View rootView=LayoutInflater.from(context).inflate(LayoutResIds.ipc_camera_panel_speak_ripple_view,this,true);
        loadIndicator=(PanelSpeakLoadIndicator)rootView.findViewById(ViewResIds.monidicator);
        normalImage=(ImageView)rootView.findViewById(ViewResIds.normal);
        wave1Image=(ImageView)rootView.findViewById(ViewResIds.wave1);
        wave2Image=(ImageView)rootView.findViewById(ViewResIds.wave2);
        wave3Image=(ImageView)rootView.findViewById(ViewResIds.wave3);
        wave1Animation=createWaveAnimation();
        wave2Animation=createWaveAnimation();
        wave3Animation=createWaveAnimation();
    }

    /**
     * Returns to the loading state: the view and indicator are visible, ring animations are
     * cleared and every image is hidden.
     */
    public void resetView(){
        setVisibility(VISIBLE);
        loadIndicator.setVisibility(VISIBLE);
        wave1Image.clearAnimation();
        wave2Image.clearAnimation();
        wave3Image.clearAnimation();
        wave1Image.setVisibility(GONE);
        wave2Image.setVisibility(GONE);
        wave3Image.setVisibility(GONE);
        normalImage.setVisibility(GONE);
    }

    public void startRipple(){
        hideLoadIndicator();
        wave1Image.setVisibility(VISIBLE);
        wave2Image.setVisibility(VISIBLE);
        wave3Image.setVisibility(VISIBLE);
        normalImage.setVisibility(VISIBLE);
        // With 1800 ms rings started at 0, 600 and 1200 ms, the three stay a third of a cycle
        // apart, so a new ring appears every 600 ms.
        wave1Image.startAnimation(wave1Animation);
        handler.sendEmptyMessageDelayed(2,600);
        handler.sendEmptyMessageDelayed(3,1200);
    }

    /**
     * Changes only the centre image; the rings keep their own images.
     */
    public void setImage(int resourceId){
        normalImage.setImageResource(resourceId);
    }

}
