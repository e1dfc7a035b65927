/*
 * Draws an expanding ripple. At construction it adds rippleCount centred circle views and builds
 * one AnimatorSet that scales each view from 1x to 12x while fading it out, with staggered start
 * times so the rings leave one after another. startRipple() shows the hidden dots and starts the
 * set, and stopRipple() ends it. The running flag makes repeated start or stop calls do nothing.
 * An optional AnimationListener hears when the set starts and ends.
 */
package com.tuya.smart.deviceconfig.viewutil;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * 水波纹效果
 */
public class RippleView extends RelativeLayout {

    /**
     * Used by the gradient paint and also for the small solid dot at each ring's centre.
     */
    private int color = Color.WHITE;
    //每层水波纹的间隔时间
    private int startDelayStep;
    private float borderWidth = 6;
    private float baseRadius = 100;
    private AnimatorSet animatorSet;
    private Paint paint;
    private boolean running = false;

    private ArrayList<RippleDot> rippleViews = new ArrayList<RippleDot>();

    //动画执行总时间
    private int duration = 4500;
    //总的波纹层数
    private int rippleCount = 5;
    //动画执行次数，-1表示动画永不停止
    private int repeatCount = ObjectAnimator.INFINITE;

    public RippleView(Context context) {
        super(context);
        initRipples();
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRipples();
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRipples();
    }

    /**
     * Runs from every constructor, because startRipple() and stopRipple() rely on the animatorSet
     * and rippleViews that it fills.
     */
    private void initRipples() {
        //每层水波纹的间隔时间
        startDelayStep = duration / rippleCount;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);

        // Each dot is (100 + 6) * 2 = 212 px square, and all dots share this one params object.
        LayoutParams layoutParams = new LayoutParams(
                (int) ((baseRadius + borderWidth) * 2),
                (int) ((baseRadius + borderWidth) * 2));
        layoutParams.addRule(CENTER_IN_PARENT, TRUE);
        layoutParams.addRule(CENTER_HORIZONTAL);
        layoutParams.bottomMargin = dpToPx(this, 170);

        animatorSet = new AnimatorSet();
        // An AnimatorSet's duration is applied to all of its child animators, so each ring takes
        // 4500 ms per cycle.
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        ArrayList<Animator> animatorList = new ArrayList<Animator>();
        for (int i = 0; i < rippleCount; i++) {
            RippleDot rippleView = new RippleDot(getContext());
            addView(rippleView, layoutParams);
            rippleViews.add(rippleView);
            // Each dot gets three animators (X scale, Y scale and alpha) with the same delay, so a
            // ring grows and fades as one. With INFINITE repeat and RESTART mode, each ring snaps
            // back to full size and opacity after every cycle.
            final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", 1.0f, 12f);
            scaleXAnimator.setRepeatCount(repeatCount);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleXAnimator.setStartDelay(startDelayStep * i);
            animatorList.add(scaleXAnimator);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", 1.0f, 12f);
            scaleYAnimator.setRepeatCount(repeatCount);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(startDelayStep * i);
            animatorList.add(scaleYAnimator);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 1.0f, 0f);
            alphaAnimator.setRepeatCount(repeatCount);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(startDelayStep * i);
            animatorList.add(alphaAnimator);
        }
        animatorSet.playTogether(animatorList);
        // Because every child repeats forever, onAnimationEnd comes from stopRipple()'s end() call
        // and not from the set finishing by itself.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (listener != null) {
                    listener.onRippleStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (listener != null) {
                    listener.onRippleEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * The dots start INVISIBLE in RippleDot's constructor, so they become visible only here.
     */
    public void startRipple() {
        if (!isRunning()) {
            for (RippleDot rippleView : rippleViews) {
                rippleView.setVisibility(VISIBLE);
            }
            animatorSet.start();
            running = true;
        }
    }

    public void stopRipple() {
        if (isRunning()) {
            // end() fires the listener's onRippleEnd. The dots are not hidden again afterwards.
            animatorSet.end();
            running = false;
        }
    }

    private boolean isRunning() {
        return running;
    }

    /**
     * May stay null; both callbacks check for that.
     */
    private AnimationListener listener;

    public void setAnimationProgressListener(AnimationListener listener) {
        this.listener = listener;
    }

    public interface AnimationListener {
        void onRippleStart();

        void onRippleEnd();
    }

    /**
     * 水波纹动画的扩散的每一个View
     */
    class RippleDot extends View {

        RippleDot(Context context) {
            super(context);
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The radius is half the shorter side, 106 px for the 212 px dot. A view that has not
            // been laid out has size 0 and draws nothing.
            int radius = Math.min(getWidth(), getHeight()) / 2;
            if (radius <= 0) {
                return;
            }
            //使用它可以为图形创建不同的颜色和透明度的渐变效果
            int[] centerColors = {Color.argb(0, 252, 252, 253), Color.argb(255, 255, 255, 255)};
            RadialGradient gradient = new RadialGradient(
                    radius,
                    radius,
                    radius,
                    centerColors,
                    null,
                    Shader.TileMode.CLAMP);
            // The shader goes on the outer paint, which all dots share, and is rebuilt on every
            // draw.
            paint.setShader(gradient);
            Paint paint2 = new Paint();
            paint2.setColor(color);
            // A 2 px solid dot is drawn first, so the gradient disc is painted over it.
            canvas.drawCircle(radius, radius, 2, paint2);
            canvas.drawCircle(radius, radius, radius, paint);
        }
    }

    private int dpToPx(final RippleView rippleView, final float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 170 dp at density
        // 1.75 gives 297.5 + 0.5 = 298.
        return (int) (dp * rippleView.getResources().getDisplayMetrics().density + 0.5f);
    }
}
