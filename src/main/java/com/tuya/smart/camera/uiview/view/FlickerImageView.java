/*
 * A Fresco image view on an opaque white background that plays two effects. alphaAnimation fades
 * the view from opaque to transparent in 200 ms, making it visible at the start and GONE at the
 * end. setFlickerAnimation moves and shrinks the view toward a target offset with four animators
 * in one set; by default it ends at 17% width and 20% height after 1000 ms, scaled about its
 * center. The set is kept in bouncer, so a new run or detaching from the window cancels the
 * previous one.
 */
package com.tuya.smart.camera.uiview.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

public class FlickerImageView extends SimpleDraweeView {
    public AnimatorSet bouncer;

    public FlickerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xffffffff);
    }

    public FlickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xffffffff);
    }

    public FlickerImageView(Context context) {
        super(context);
        setBackgroundColor(0xffffffff);
    }

    public void alphaAnimation() {
        clearAnimation();
        // Alpha is left at 0 after the fade; setFlickerAnimation sets it back to 1 before moving
        // the view.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                FlickerImageView.this.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                FlickerImageView.this.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    public void loadImage(String path) {
        // The local path becomes a file URI, and a new controller replaces whatever image was
        // loaded before.
        Uri uri = Uri.fromFile(new File(path));
        if (uri != null) {
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).build();
            this.setController(controller);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bouncer != null) {
            bouncer.cancel();
            bouncer = null;
        }
    }

    /**
     * 动画
     *
     * @param targetX
     * @param targetY
     */
    public void setFlickerAnimation(int targetX, int targetY) {
        setFlickerAnimation(0.17f, 0.2f, targetX, targetY, 1000, false);
    }

    /**
     * 动画
     *
     * @param targetX     目标view的x坐标
     * @param targetY     目标view的y坐标
     * @param toOriginObj 缩放是否以左上角为中心点
     */
    public void setFlickerAnimation(float scaleX, float scaleY, int targetX, int targetY, long duration, boolean toOriginObj) {
        // Pivots are in pixels. The center pivot uses half the current size, which is 0 before the
        // view has been laid out.
        if (toOriginObj) {
            setPivotX(0f);
            setPivotY(0f);
        } else {
            setPivotX(1.0f * getWidth() / 2);
            setPivotY(1.0f * getHeight() / 2);
        }
        requestLayout();
        setAlpha(1);
        if (bouncer != null) {
            bouncer.cancel();
            bouncer = null;
        }
        bouncer = new AnimatorSet();
        ObjectAnimator xScale = ObjectAnimator.ofFloat(this, "scaleX", 1f, scaleX);
        ObjectAnimator yScale = ObjectAnimator.ofFloat(this, "scaleY", 1f, scaleY);
        // Translations and scales start from their rest values, so each run begins at the laid-out
        // position and full size, not where a previous run stopped.
        ObjectAnimator transY = ObjectAnimator.ofFloat(this, "translationY", 0, targetY);
        ObjectAnimator transX = ObjectAnimator.ofFloat(this, "translationX", 0, targetX);
        // All four animators run together and take the set's duration.
        bouncer.play(transY).with(transX).with(xScale).with(yScale);
        bouncer.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Nothing is reset at the end, so the view stays moved and shrunk.
                FlickerImageView.this.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        bouncer.setDuration(duration);
        bouncer.start();
    }
}
