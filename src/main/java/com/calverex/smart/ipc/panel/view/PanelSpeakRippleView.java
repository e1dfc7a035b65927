/*
 * A talk-button view with two states: a loading state that shows PanelSpeakLoadIndicator, and an
 * active state that shows an icon with three expanding, fading rings. showIndicator switches to
 * loading and clears rings and queued messages. startRipple hides loading, starts the first ring
 * at once and queues messages 2 and 3 to start the other rings at 600 and 1200 ms. stopAnimation
 * clears the rings and drops pending messages, so a queued ring cannot start after a stop.
 */
package com.calverex.smart.ipc.panel.view;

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

import com.calverex.smart.ipc.fisheye.R;

public class PanelSpeakRippleView extends RelativeLayout {
    private PanelSpeakLoadIndicator loadIndicator;
    private ImageView imageView, ripple1, ripple2, ripple3;
    /**
     * One AnimationSet per ring. Each ring starts at a different time, so the rings do not share a
     * set.
     */
    private AnimationSet rippleAnim1, rippleAnim2, rippleAnim3;
    public PanelSpeakRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.f, this, true);
        loadIndicator = view.findViewById(R.id.S);
        imageView = view.findViewById(R.id.T);
        ripple1 = (ImageView)view.findViewById(R.id.X);
        ripple2 = (ImageView)view.findViewById(R.id.Y);
        ripple3 = (ImageView)view.findViewById(R.id.Z);

        rippleAnim1 = createRippleAnimation();
        rippleAnim2 = createRippleAnimation();
        rippleAnim3 = createRippleAnimation();
    }

    /**
     * Each ring grows from 1x to 1.75x around its own centre while fading from 1 to 0.1 opacity,
     * repeating every 1800 ms without end.
     */
    private AnimationSet createRippleAnimation() {
        // true makes the scale and alpha children share the set's interpolator, so the two effects
        // stay in step.
        AnimationSet animationSet = new AnimationSet(true);

        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1f, 1.75f, 1f, 1.75f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1800);
        scaleAnimation.setRepeatCount(Animation.INFINITE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.1f);
        alphaAnimation.setDuration(1800);
        alphaAnimation.setRepeatCount(Animation.INFINITE);

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);

        return animationSet;
    }


    public void stopAnimation(){
        ripple1.clearAnimation();
        ripple2.clearAnimation();
        ripple3.clearAnimation();
        // Removing all callbacks and messages cancels ring starts that were queued by startRipple
        // but have not yet run.
        handler.removeCallbacksAndMessages(null);
    }

    public void hideLoading(){
        loadIndicator.setVisibility(GONE);
    }
    /**
     * Shows the loading state and clears any running ripples and queued ring messages.
     */
    public void showIndicator(){
        setVisibility(VISIBLE);
        loadIndicator.setVisibility(VISIBLE);
        ripple1.clearAnimation();
        ripple2.clearAnimation();
        ripple3.clearAnimation();
        handler.removeCallbacksAndMessages(null);
        ripple1.setVisibility(GONE);
        ripple2.setVisibility(GONE);
        ripple3.setVisibility(GONE);
        // The centre icon is hidden too, so the loading state shows only the dot indicator.
        imageView.setVisibility(GONE);
    }
    public void startRipple(){
        hideLoading();
        ripple1.setVisibility(VISIBLE);
        ripple2.setVisibility(VISIBLE);
        ripple3.setVisibility(VISIBLE);
        imageView.setVisibility(VISIBLE);
        // The 600 ms and 1200 ms delays are one third and two thirds of the 1800 ms cycle, so the
        // three rings stay evenly spaced: while ring 1 is two thirds grown, ring 3 is just
        // starting.
        ripple1.startAnimation(rippleAnim1);
        handler.sendEmptyMessageDelayed(2,600);
        handler.sendEmptyMessageDelayed(3,1200);
    }

    public void setImage(int res){
        imageView.setImageResource(res);
    }

    /**
     * Created with the default constructor, so messages run on the thread that built this view.
     * Only the what values 2 and 3 do anything.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
          switch (msg.what){
                case 2:
                    ripple2.startAnimation(rippleAnim2);
                    break;
                case 3:
                    ripple3.startAnimation(rippleAnim3);
                    break;
                default:
                    break;
          }
        }
    };
}
