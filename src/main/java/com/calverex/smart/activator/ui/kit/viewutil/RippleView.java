/*
 * Draws an expanding, fading ripple. createCircles adds circleCount gradient-filled child views
 * and builds scale and alpha animators for each, all in one AnimatorSet; startAnimation makes the
 * circles visible and starts that set. start and startWithParams run both steps in that order, and
 * stop ends the set and clears the running flag. The outer paint and color are shared by every
 * RippleCircle's onDraw, and an optional AnimationListener hears when the set starts and ends.
 */
package com.calverex.smart.activator.ui.kit.viewutil;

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

import com.calverex.smart.theme.ThingTheme;

import java.util.ArrayList;

public class RippleView extends RelativeLayout {
    /**
     * Shared fill paint; each RippleCircle sets its own gradient shader on it just before drawing.
     */
    public Paint paint ;
    public int color = Color.WHITE;
    public float strokeWidth = 6;// 水波纹的宽度，#dp
    /**
     * Used with strokeWidth to size each circle view in pixels: (100 + 6) * 2 = 212 by 212 at the
     * defaults. startWithParams overwrites it.
     */
    public float radius = 100;// 最小的半径，#dp
    public boolean running = false;
    public ArrayList<RippleCircle> circles = new ArrayList<>();
    public AnimatorSet animatorSet;
    /**
     * The set's duration is fixed from this value at construction, so changing it later only
     * alters the stagger computed in createCircles.
     */
    public int duration = 4500;//动画持续时间
    public int delay;

    public int circleCount = 5;//水波纹数量
    /**
     * -1 is ObjectAnimator.INFINITE, so each circle keeps repeating until stop ends the set.
     */
    public int repeatCount = -1; //默认永久重复

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaintAndAnimator();
    }

    /**
     * Runs once from the constructor, before any circles exist. The theme check here fixes the
     * color used for both the fill and each circle's center dot.
     */
    public final void initPaintAndAnimator() {
        paint = new Paint();
        paint.setAntiAlias(true);// #防止边缘的锯齿
        paint.setStyle(Paint.Style.FILL);
        // A dark B6 theme color picks a translucent fill instead of opaque white.
        if (ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB6())){
            color = Color.parseColor("#19FFFFFF");
        } else {
            color = Color.WHITE;
        }
        paint.setColor(color);

        animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // Only start and end are forwarded. With the default infinite repeat, the end callback
        // comes when stop calls end.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (animationProgressListener!=null){
                    animationProgressListener.onAnimationStart2();
                }
            }
            @Override
            public void onAnimationEnd(Animator animator) {
                if (animationProgressListener!=null){
                    animationProgressListener.onAnimationEnd2();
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
     * 创建动画
     * @param colors 动画渐变色
     */
    public final void createCircles(int[] colors) {
        // Spreads the starts evenly over one pass: 4500 / 5 = 900 ms, so the circles begin at 0,
        // 900, 1800, 2700 and 3600 ms. circleCount must be positive, as zero makes this integer
        // division throw ArithmeticException.
        delay = duration / circleCount;
        //参数根据radius==100 所以长宽都为 （100+6矫正）*2
        LayoutParams layoutParams = new LayoutParams((int) ((radius+strokeWidth)*2), (int) ((radius+strokeWidth)*2));
        layoutParams.addRule(CENTER_IN_PARENT, TRUE);
        layoutParams.addRule(CENTER_HORIZONTAL);
        // 170 dp converted to pixels with rounding; see dpToPx.
        layoutParams.bottomMargin = dpToPx(this,(float) 170.0);
        ArrayList<Animator> animatorList = new ArrayList<>();
        for (int i = 0; i < circleCount; i++) {
            // #创建圆
            RippleCircle rippleCircle = new RippleCircle(getContext(),colors);
            // Every circle is added with the same LayoutParams instance, so all stack on one
            // center with the same size and margin. Each starts INVISIBLE until startAnimation.
            addView(rippleCircle, layoutParams);
            circles.add(rippleCircle);

            // #动画
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleCircle, "ScaleX", 1.0f, 12.0f);
            scaleXAnimator.setRepeatCount(repeatCount);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            // All three animators of one circle get the same delay, so its scale and fade stay in
            // step.
            scaleXAnimator.setStartDelay(i * delay);
            animatorList.add(scaleXAnimator);

            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleCircle, "ScaleY", 1.0f, 12.0f);
            scaleYAnimator.setRepeatCount(repeatCount);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(i * delay);
            animatorList.add(scaleYAnimator);

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleCircle, "Alpha", 1.0f, 0f);
            alphaAnimator.setRepeatCount(repeatCount);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(i * delay);
            animatorList.add(alphaAnimator);
        }
        // Every animator runs in parallel in one set; their different start delays produce the
        // staggered waves.
        animatorSet.playTogether(animatorList);
    }

    /**
     * 判断是否正在播放
     */
    public final boolean isRunning() {
        return running;
    }

    /**
     * 开跑
     */
    public final void startAnimation() {
        // Keeps the set from restarting while it runs; running is cleared only by stop.
        if (isRunning()) {
            return;
        }
        // Nothing starts until createCircles has added views.
        if (circles == null || circles.isEmpty()) {
            return;
        }
        for (RippleCircle rippleCircle : circles) {
            rippleCircle.setVisibility(VISIBLE);
        }
        animatorSet.start();
        running = true;
    }

    public void start() {
        // Null colors make each circle fall back to the default gradient in onDraw.
        createCircles(null);
        startAnimation();
    }
    public void startWithParams(int[] strokeColor, int strokeWidth, int circleCount) {
        this.circleCount = circleCount;
        // The strokeWidth argument becomes the minimum radius and the color array becomes the
        // gradient. Both must be set before createCircles reads them.
        this.radius = strokeWidth;
        createCircles(strokeColor);
        startAnimation();
    }

    /**
     * Inner class so that onDraw can use the outer paint and color; each instance keeps only its
     * gradient colors.
     */
    public class RippleCircle extends View{
        public int[] colors;
        public RippleCircle(Context context, int[] strokeColors) {
            this(context);
            colors = strokeColors;
        }

        public RippleCircle(Context context) {
            super(context);
            setVisibility(INVISIBLE);
        }
        @Override
        public void onDraw(Canvas canvas) {
            // Half the smaller side serves as both the gradient center and its radius. It is 0
            // before layout, so drawing is skipped then.
            int center = Math.min(getWidth(),getHeight()) / 2;
            if (center <= 0) {
                return;
            }
            // The default gradient runs from a fully transparent near-white at the center to
            // opaque white at the rim.
            int[] defaultColors = new int[]
                    { Color.argb(0, 252, 252, 253),
                            Color.argb(255, 255, 255, 255) };
            int[] colorsFinal = colors== null || colors.length==0 ? defaultColors : colors;
            // Null positions spread the colors evenly from center to edge; CLAMP repeats the edge
            // color beyond the radius.
            RadialGradient gradient = new RadialGradient ( center,
                    center, center, colorsFinal, null, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
            Paint paint2 = new Paint();
            paint2.setColor(color);
            // Draws a 2-pixel dot in the theme color at the center, then the gradient disk over
            // it.
            canvas.drawCircle(center , center, 2, paint2);//内心点
            canvas.drawCircle(center, center, center, paint);
        }
    }


    /** The ripple's start under the name the lightning search calls it by. */
    public void startRipple() {
        start();
    }

    /** The ripple's stop under the name the lightning search calls it by. */
    public void stopRipple() {
        stop();
    }

    /**
     * end jumps every animator to its final values and fires onAnimationEnd. Clearing running lets
     * startAnimation start the same set again.
     */
    public void stop() {
        if (isRunning()) {
            animatorSet.end();
            running = false;
        }
    }

    /**
     * Optional; each callback checks it for null, so it may be left unset.
     */
    public AnimationListener animationProgressListener;

    public void setAnimationProgressListener(AnimationListener listener){
        animationProgressListener = listener;
    }

    public interface AnimationListener {
        void onAnimationEnd2();
        void onAnimationStart2();
    }
    /**
     * Adds 0.5 before truncating, to round to the nearest pixel: 170 dp at density 2.75 gives
     * 467.5 + 0.5 = 468.
     */
    public final int dpToPx(RippleView view, float dp) {
        return (int) ((dp * view.getResources().getDisplayMetrics().density) + 0.5f);
    }
}
