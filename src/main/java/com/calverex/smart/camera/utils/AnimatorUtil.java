/*
 * Provides two view animations. addGoodToCar adds a small dot image to a RelativeLayout and moves
 * it along a curve from the center of one view to the top center of another over 1.5 seconds. It
 * removes the dot when the move ends. fadeView shows or hides a view with an alpha animation,
 * setting the final visibility at once while the animation draws the fade.
 */
package com.calverex.smart.camera.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.camera.R;

/**
 * Animation util
 */
public final class AnimatorUtil {
    private AnimatorUtil() {}

    /**
     * 执行相似购物车抛物线效果
     *
     * @param context      上下文消息
     * @param startView  执行动画的View
     * @param decorView  动画的容器
     * @param endView 执行动画View结束的目的地（即购物车View）
     */
    public static void addGoodToCar(final Context context, ImageView startView, final RelativeLayout decorView, TextView endView) {
        final ImageView turnImg = new ImageView(context);
        turnImg.setImageResource(R.drawable.camera_record_point);
        // Sizes are raw pixels, not density-scaled, so the dot looks smaller on denser screens.
        int width = 20;//图片的宽度
        int height = 20;//图片的高度

        //添加动画图片
        decorView.addView(turnImg, new RelativeLayout.LayoutParams(width, height));
        //获取主界面的xy位置
        int[] parentLocation = new int[2];
        decorView.getLocationInWindow(parentLocation);
        //获取起始View的xy位置
        int startLoc[] = new int[2];
        startView.getLocationInWindow(startLoc);
        //获取结束View的xy位置
        int endLoc[] = new int[2];
        endView.getLocationInWindow(endLoc);
        //执行动画开始位置的xy坐标
        float startX = startLoc[0] - parentLocation[0] + startView.getWidth() / 2;
        float startY = startLoc[1] - parentLocation[1] + startView.getHeight() / 2;
        //执行动画结束位置的xy坐标
        float toX = endLoc[0] - parentLocation[0] + endView.getWidth() / 2;
        // The end point is the target's top edge, not its vertical center.
        float toY = endLoc[1] - parentLocation[1];

        //创建运动路径
        final Path path = new Path();
        path.moveTo(startX, startY);
        // The control point shares startY, so the path leaves the start horizontally and bends
        // toward the end. With start (100, 400) and end (300, 50), the control point is (200,
        // 400).
        path.quadTo((startX + toX) / 2, startY, toX, toY);

        final float[] mCurrentPosition = new float[2];
        final PathMeasure mPathMeasure = new PathMeasure(path, false);

        //使用属性动画
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(1500);
        //匀速运动
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //获取当前在路径上的距离
                float value = (Float) animation.getAnimatedValue();
                //获取当前点坐标
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                //移动的图片
                turnImg.setTranslationX(mCurrentPosition[0]);
                turnImg.setTranslationY(mCurrentPosition[1]);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                //当点到达购物车位置后从主界面上移除运动的图片
                decorView.removeView(turnImg);

            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        valueAnimator.start();

    }

    /**
     * The older tree's name for {@link #fadeView}.
     */
    public static void showAndHiddenAnimation(View view, AnimationState animateState, long duration) {
        fadeView(view, animateState, duration);
    }

    /**
     * fade in/out view
     * <p>
     * state Animation state, call {@link AnimationState#values()} get all values.
     * duration  Animating time.
     */
    public static void fadeView(View view, AnimationState state, long duration) {
        float fromAlpha = 0, toAlpha = 0;
        if (state == AnimationState.STATE_SHOW) {
            // An already visible view counts as shown, so a repeat call does not restart the fade.
            if (view.getVisibility() == View.VISIBLE) {
                return;
            }
            view.setVisibility(View.VISIBLE);
            fromAlpha = 0;
            toAlpha = 1;
        } else if (state == AnimationState.STATE_HIDDEN) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            view.setVisibility(View.INVISIBLE);
            fromAlpha = 1;
            toAlpha = 0;
        }

        // For any other state, including null, both alphas stay 0 and visibility is left as it
        // was.
        Animation alpha = new AlphaAnimation(fromAlpha, toAlpha);
        alpha.setDuration(duration);
        // Fill-after holds the end alpha until onAnimationEnd clears the animation; after that,
        // the visibility set above takes effect.
        alpha.setFillAfter(true);
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.setAnimation(alpha);
        alpha.start();
    }

    /**
     * Target state for fadeView: STATE_SHOW fades from 0 to 1, and STATE_HIDDEN fades from 1 to 0.
     */
    public enum AnimationState {
        STATE_SHOW,
        STATE_HIDDEN,
    }
}
