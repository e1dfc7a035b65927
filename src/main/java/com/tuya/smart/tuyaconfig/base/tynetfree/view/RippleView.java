/*
 * Layout that stacks five circle views at one bottom-centred spot. It grows and fades them in a
 * staggered, endlessly repeating wave. All the animators are built once in init and grouped into a
 * single AnimatorSet. startRippleAnimation shows the circles and plays the set,
 * stopRippleAnimation ends it, and releaseAnimation discards it for good. An optional listener
 * hears when the set starts and ends.
 */
package com.tuya.smart.tuyaconfig.base.tynetfree.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

public class RippleView extends RelativeLayout
{
  private Paint paint;
  private int rippleColor = Color.WHITE;// 波纹颜色
  private float rippleStrokeWidth = 6;
  private float rippleRadius = 100;// 波纹半径
  private AnimatorSet animatorSet;
  private int rippleDurationTime;
  private boolean animationRunning = false;
  private ArrayList<RippleCircle> rippleViewList = new ArrayList<>();// 波纹布局容器集合
  private int rippleAmount;// 波纹数量
  private int rippleDelay;// 延迟时间
  /**
   * Equal to ValueAnimator.INFINITE, so every scale and alpha animator restarts forever once
   * started.
   */
  private int mRepeatCount = -1;
  /**
   * Optional; when null, start and end events are ignored.
   */
  private AnimationListener mAnimationProgressListener;
  
  public RippleView(Context context)
  {
    super(context);
    init();
  }
  
  public RippleView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }
  
  public RippleView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    init();
  }
  
  private void init()
  {
    rippleDurationTime = 4500;
    rippleAmount = 5;
    // 4500 / 5 gives 900 ms between circle starts, so circle i begins at i * 900 ms: 0, 900, 1800,
    // 2700, 3600.
    rippleDelay = rippleDurationTime / rippleAmount;
    // 创建画笔
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(rippleColor);
    // 波纹
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) ((rippleRadius + rippleStrokeWidth) * 2), (int) ((rippleRadius + rippleStrokeWidth) * 2));
    // 底部对齐
    params.addRule(ALIGN_PARENT_BOTTOM);
    // 水平居中
    params.addRule(CENTER_HORIZONTAL);
    // 修改下方距离设置
    params.bottomMargin = dp2px(this, 170);
    animatorSet = new AnimatorSet();
    // 设置波纹播放时间
    animatorSet.setDuration(rippleDurationTime);
    // 设置差值器
    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    ArrayList<Animator> animatorList = new ArrayList<>();
    for (int i = 0; i < rippleAmount; i++)
    {
      RippleCircle rippleView = new RippleCircle(getContext());
      // All circles share one 212 px square ((100 + 6) * 2), placed 170 dp above the parent's
      // bottom and centred, so they overlap and grow around the same centre.
      addView(rippleView, params);
      rippleViewList.add(rippleView);
      //   X轴放大尺寸
      ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", 1f, 12);
      scaleXAnimator.setRepeatCount(mRepeatCount);
      scaleXAnimator.setRepeatMode(ValueAnimator.RESTART);
      // 设置播放开始延时
      scaleXAnimator.setStartDelay(i * rippleDelay);
      animatorList.add(scaleXAnimator);
      //   Y轴放大尺寸
      ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", 1f, 12);
      scaleYAnimator.setRepeatCount(mRepeatCount);
      scaleYAnimator.setRepeatMode(ValueAnimator.RESTART);
      // 设置播放开始延时
      scaleYAnimator.setStartDelay(i * rippleDelay);
      animatorList.add(scaleYAnimator);
      //   设置逐渐消失
      ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 1f, 0f);
      alphaAnimator.setRepeatCount(mRepeatCount);
      alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
      // 设置播放开始延时
      alphaAnimator.setStartDelay(i * rippleDelay);
      animatorList.add(alphaAnimator);
    }
    // Playing everything together with per-animator start delays produces the staggered waves; the
    // set's one duration and interpolator apply to all children.
    animatorSet.playTogether(animatorList);
    animatorSet.addListener(new Animator.AnimatorListener()
    {
      @Override
      public void onAnimationStart(Animator animation)
      {
        if (mAnimationProgressListener != null)
        {
          mAnimationProgressListener.onRippleStart();
        }
      }
      
      @Override
      public void onAnimationEnd(Animator animation)
      {
        // The children never finish on their own, so this fires only after end() or cancel() from
        // stop or release.
        if (mAnimationProgressListener != null)
        {
          mAnimationProgressListener.onRippleEnd();
        }
      }
      
      @Override
      public void onAnimationCancel(Animator animation)
      {
        
      }
      
      @Override
      public void onAnimationRepeat(Animator animation)
      {
        
      }
    });
  }
  
  /**
   * 开始播放波纹
   */
  public void startRippleAnimation()
  {
    // The null check makes start a no-op after releaseAnimation; the circles are shown here
    // because each one is created INVISIBLE.
    if (!isRippleAnimationRunning() && animatorSet != null)
    {
      for (RippleCircle rippleView : rippleViewList)
      {
        rippleView.setVisibility(View.VISIBLE);
      }
      animatorSet.start();
      animationRunning = true;
    }
  }
  
  /**
   * 停止播放
   */
  public void stopRippleAnimation()
  {
    // Guarded by the running flag, so this does nothing before start or after release, when
    // animatorSet is null.
    if (isRippleAnimationRunning())
    {
      // end() jumps the animators to their final values, so the circles remain at alpha 0 instead
      // of being hidden.
      animatorSet.end();
      animationRunning = false;
    }
  }
  
  /**
   * 清除，释放资源
   */
  public void releaseAnimation()
  {
    if (animatorSet != null)
    {
      // After this the view cannot play again, since start checks for a null set and nothing
      // rebuilds it.
      animatorSet.cancel();
      animationRunning = false;
      animatorSet = null;
    }
  }
  
  /**
   * 是否播放
   *
   * @return true 正在播放 false 未播放
   */
  private boolean isRippleAnimationRunning()
  {
    return animationRunning;
  }
  
  /**
   * 设置动画监听器
   */
  public void setAnimationProgressListener(AnimationListener mAnimationProgressListener)
  {
    this.mAnimationProgressListener = mAnimationProgressListener;
  }
  
  /**
   * 动画监听器
   */
  public interface AnimationListener
  {
    public void onRippleStart();
    
    public void onRippleEnd();
  }
  
  class RippleCircle extends View
  {
    //自定义波纹
    RippleCircle(final Context context)
    {
      super(context);
      setVisibility(View.INVISIBLE);
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
      // For the 212 px square this is 106; the gradient circle uses 106 - 6 = 100 px.
      int radius = Math.min(getWidth(), getHeight()) / 2;
      int[] colors = {Color.argb(0, 252, 252, 253), Color.argb(255, 255, 255, 255)};
      // With no positions given, the colours spread evenly from a transparent centre to opaque
      // white at the rim, so each circle reads as a bright-edged ring.
      RadialGradient radialGradient = new RadialGradient(radius, radius, radius - rippleStrokeWidth, colors, null, Shader.TileMode.CLAMP);
      // 圆形渐变
      paint.setShader(radialGradient);
      // 圆心实心颜色画笔
      Paint circlePaint = new Paint();
      circlePaint.setColor(rippleColor);
      // 圆心实心
      canvas.drawCircle(radius, radius, 2, circlePaint);
      // 渐变
      canvas.drawCircle(radius, radius, radius - rippleStrokeWidth, paint);
    }
  }
  
  /**
   * dp转px
   */
  private int dp2px(RippleView context, float dpValue)
  {
    final float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before the int cast rounds to the nearest pixel: 170 dp at density 2.0 is 340.5,
    // giving 340.
    return (int) (dpValue * scale + 0.5f);
  }
  
}
