/*
 * An image view with a white background that shows a picture from a file path and plays two
 * animations. One is a 200 ms fade-out that ends with the view GONE. The other shrinks the view
 * and moves it towards a target offset. The move animation is kept in bouncer, so a new call or
 * detaching from the window cancels any run that is still going.
 */
package com.tuya.smart.cmera.uiview.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.io.File;

public class FlickerImageView extends AppCompatImageView {
    AnimatorSet bouncer;
    public FlickerImageView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    public FlickerImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
    }

    public FlickerImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Decodes the whole file at full size on the calling thread. If the path does not exist, the
     * current image stays unchanged.
     */
    public void loadImage(String path){
        File file = new File(path);
        if (file.exists()){
            this.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }




    public void alphaAnimation(){
        this.clearAnimation();
        // Fades from fully opaque to transparent and then sets GONE. Alpha is left at 0, which is
        // why setFlickerAnimation sets it back to 1 before its own run.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        alphaAnimator.setDuration(200);
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        alphaAnimator.start();
    }

    public void setFlickerAnimation(int targetX ,int targetY){
        // The default run ends at 17% of the width and 20% of the height over one second. For
        // example, a view 600 px wide ends about 102 px wide, scaled around its pivot.
        setFlickerAnimation(0.17f,0.2f,targetX,targetY,1000);
    }
    
    public void setFlickerAnimation(float scaleXend ,float scaleYend, int targetX , int targetY,long duration){
        requestLayout();
        // Alpha is forced back to 1 because alphaAnimation leaves the view transparent.
        setAlpha(1f);
        // Cancels a move that is still running so two sets do not drive the same properties at
        // once.
        if (bouncer != null){
            bouncer.cancel();
            bouncer = null;
        }
        bouncer = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 1f, scaleXend);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 1f, scaleYend);
        // Translation always starts from 0 and scale from 1, so the target is an offset from the
        // view's laid-out position, not from where an earlier run stopped.
        ObjectAnimator transYAnimator = ObjectAnimator.ofFloat(this, "translationY",0f ,targetY);
        ObjectAnimator transXAnimator = ObjectAnimator.ofFloat(this, "translationX",0f , targetX);
        // All four animators run together, and setDuration on the set gives each of them the same
        // duration.
        bouncer.play(transYAnimator).with(transXAnimator).with(scaleXAnimator).with(scaleYAnimator);
        bouncer.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        bouncer.setDuration(duration);
        bouncer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops the set from driving a view that is no longer in a window.
        // The properties stay wherever the animation stopped.
        if (bouncer != null){
            bouncer.cancel();
            bouncer = null;
        }
    }
}
