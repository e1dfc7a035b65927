/*
 * Provides a panel the user drags vertically to slide it up into the visible window or back down.
 * onSizeChanged computes, once, the top position where the panel fits. onTouchEvent turns a drag
 * of more than 10 px into a direction, and animateSlide animates translationY toward that position
 * or back to 0. When a slide ends, the arrow from addArrowImage switches icon, so addArrowImage
 * must have run first.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calverex.smart.ipc.camera.ui.R;

import com.calverex.smart.camera.utils.L;

public class DragView
        extends RelativeLayout {
    /**
     * Slid-up top position; 0 means it is not yet computed.
     */
    public int targetTop;
    public ImageView arrowImage;
    public float downRawY;
    public AnimatorSet animatorSet;
    public Context context;

    public DragView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.init(context);
    }

    public final void animateSlide(final boolean slideUp) {
        // Only a running animation with targetTop still 0 blocks a new slide; otherwise any
        // running set is cancelled and replaced.
        if (this.animatorSet != null && this.animatorSet.isRunning() && 0 == this.targetTop) {
            return;
        }
        // E.g. top 1200 and targetTop 800 give -400: sliding up moves the view 400 px up, and
        // sliding down returns translationY to 0.
        int offset = this.targetTop - this.getTop();
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }
        // With a single value, the animation starts from the current translationY, so a reversed
        // slide continues from where it stopped.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, new float[]{slideUp ? (float) offset : 0.0f});
        this.animatorSet = new AnimatorSet();
        this.animatorSet.play(objectAnimator);
        this.animatorSet.start();
        this.animatorSet.addListener(new Animator.AnimatorListener(){

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            // This also fires when a set is cancelled, so the icon matches whichever slide ended
            // last.
            @Override
            public void onAnimationEnd(Animator animator) {
                arrowImage.setImageResource(slideUp ? R.drawable.camera_drag_view_close : R.drawable.camera_drag_view_open);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
    }

    public final void init(Context context) {
        this.context = context;
    }

    public void addArrowImage() {
        // Being clickable lets the inherited onTouchEvent consume ACTION_DOWN, so move events keep
        // arriving for the drag.
        this.setClickable(true);
        if (this.arrowImage == null) {
            this.arrowImage = new ImageView(this.context);
            this.arrowImage.setImageResource(R.drawable.camera_drag_view_open);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.setMargins(0, 20, 0, 0);
            this.addView(this.arrowImage, layoutParams);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // If the display height cannot be read, targetTop stays 0 and the next size change tries
        // again.
        if (height > 0 && 0 == this.targetTop) {
            int displayHeight = 0;
            if (this.context instanceof Activity) {
                Rect rect = new Rect();
                ((Activity) this.context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                displayHeight = rect.height();
            } else {
                L.error("DragView", "get display frame height error");
            }
            // The formula reduces to displayHeight - height; e.g. a frame of 1800 and a height of
            // 1000 give 800.
            if (0 != displayHeight) {
                // top position at which the whole view fits into the visible display frame
                this.targetTop = this.getTop() - (height - (displayHeight - this.getTop()));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int deltaY;
        int action;
        switch (action = motionEvent.getAction()) {
            case 2: {
                deltaY = (int) (motionEvent.getRawY() - this.downRawY);
                // Action 2 is ACTION_MOVE and 0 is ACTION_DOWN. Moves within 10 px are ignored: a
                // down at 900 then a move to 880 gives -20 and slides up, while 895 does nothing.
                if (Math.abs(deltaY) <= 10) break;
                this.animateSlide(deltaY < 0);
                break;
            }
            case 1: {
                break;
            }
            case 0: {
                this.downRawY = motionEvent.getRawY();
            }
        }
        return super.onTouchEvent(motionEvent);
    }

}
