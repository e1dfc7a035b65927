/*
 * Custom view that draws a rounded progress bar whose filled part uses a horizontal gradient, with
 * an optional white radial highlight sweeping across the filled length. Construction reads max,
 * min and the gradient colors from styled attributes and builds the paints. onSizeChanged then
 * records the size and builds the gradient and the highlight rectangle that onDraw and the
 * animations rely on. setCurrentProgress animates the progress value over 700 ms; each tick starts
 * the looping highlight animator if needed, moves its end point to the target length and requests
 * a redraw.
 */
package com.tuya.smart.ota.ui.kit.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.calverex.smart.theme.ThingTheme;
import com.tuya.smart.panel.newota.model.AnimRectF;

import unnamed.ColorRes3;
import unnamed.Styleables;

public class DynamicProgressBar extends View {
    //未有进度时背景
    public Paint backgroundPaint;
    //进度条图形
    public Paint progressPaint;
    //流动渐变色
    public Paint flowPaint;
    //当前进度
    public volatile int progress;
    /**
     * Progress range; every length is barWidth scaled by progress over max minus min, so the two
     * values must differ.
     */
    public int max = 100;
    public int min = 0;
    //进度条高度
    public int barHeight;
    //进度条总长度
    public int barWidth;
    //流动动画渐变色起始色
    public int animStartColor;
    //流动动画渐变色结束色
    public int animEndColor;
    //进度条渐变色起始色
    public int gradientStartColor;
    //进度条渐变色结束色
    public int gradientEndColor;
    //流动动画渐变
    public RadialGradient flowShader;
    /**
     * Built lazily in onDraw and reset to null in onSizeChanged, so they are rebuilt at the new
     * size.
     */
    public RectF backgroundRect;
    public RectF progressRect;
    /**
     * Highlight rectangle; it only exists after onSizeChanged, and flowAnimator drives its
     * location property.
     */
    public AnimRectF flowRect;
    //流动动画
    public ObjectAnimator flowAnimator;
    //是否支持动画
    public boolean supportAnim = true;

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Insets applied only to the ends of the progress gradient; nothing here changes them from 0.
     */
    public int paddingLeft = 0;
    public int paddingRight = 0;

    public DynamicProgressBar(Context context, AttributeSet attrs) {
        super(context,attrs);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, Styleables.DynamicProgressBar, 0, 0);
        initFromAttributes(typedArray);

    }
    public final void initDefaults(){
        animStartColor = Color.parseColor("#D0FFFFFF");
        animEndColor = Color.parseColor("#40FFFFFF");
        initBackgroundPaint();
        initProgressPaint();
        initFlowPaint();
    }
    /**
     * Falls back to 100, 0 and the color resources when an attribute is absent; the paints are
     * built through initDefaults even when a is null.
     */
    public final void initFromAttributes(TypedArray a){
        if(a!=null){
            max = a.getInt(Styleables.DynamicProgressBar_max,100);
            min = a.getInt(Styleables.DynamicProgressBar_min,0);
            gradientStartColor = a.getColor(Styleables.DynamicProgressBar_gradientFromColor, ContextCompat.getColor(getContext(), ColorRes3.ota_progress_start_color));
            gradientEndColor = a.getColor(Styleables.DynamicProgressBar_gradientEndColor,ContextCompat.getColor(getContext(), ColorRes3.ota_progress_end_color));
            a.recycle();
        }
        initDefaults();
    }
    public final void initBackgroundPaint() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(ThingTheme.INSTANCE.blendBackground1().getN7());
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(1);
    }

    public final void initFlowPaint() {
        flowPaint = new Paint();
        flowPaint.setStyle(Paint.Style.FILL);
        flowPaint.setColor(Color.parseColor("#FFFFFF"));
    }


    public final void initProgressPaint() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Returns early while progress is 0, while an animator already exists, or before onSizeChanged
     * has created flowRect, so repeated calls from the progress listener do nothing once the
     * animator runs.
     */
    public void startFlowAnimation(){
        if(this.progress ==0){
            return;
        }
        if(flowAnimator !=null){
            return;
        }
        if(flowRect == null){
            return;
        }
        String maxAnimLen = "maxAnimLen:"+(barWidth /(max-min))*this.progress+" width:"+barWidth;
        if(flowAnimator ==null){
            // Sweeps the highlight from 0 to the filled length in integer math; for example,
            // barWidth 300, range 100 and progress 40 give 300/100 = 3, times 40 = 120 pixels.
            flowAnimator = ObjectAnimator.ofFloat(flowRect,"location",0,
                    (barWidth/(max-min))*(this.progress));
        }
        String flowRectInfo = "flowRect left:" + flowRect.left + "  right:" + flowRect.right;
        // Loops forever, restarting from 0 each second, until onDetachedFromWindow ends it.
        flowAnimator.setRepeatCount(ValueAnimator.INFINITE);
        flowAnimator.setRepeatMode(ValueAnimator.RESTART);
        flowAnimator.setDuration(1000);
        flowAnimator.start();
        flowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // On each frame, centers a radius-100 radial gradient on the highlight's current
                // middle at mid-height, then redraws so onDraw picks up the new shader.
                flowShader = new RadialGradient((flowRect.left+flowRect.right)/2, barHeight/2f,
                        100, animStartColor, animEndColor, Shader.TileMode.MIRROR);
                postInvalidate();

            }
        });
    }
    /**
     * Retargets the running sweep to the length for target without restarting it; does nothing if
     * no animator exists yet.
     */
    public final void updateFlowValues(int target) {
        // 计算新的流动终点
        int targetLength = (barWidth / (max - min)) * target;

        // 中途改变终点
        if (flowAnimator != null) {
            flowAnimator.setFloatValues( 0,targetLength);
        }
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ending and clearing the infinite animator stops it ticking after the view is gone and
        // lets a later startFlowAnimation build a fresh one.
        if (flowAnimator != null) {
            flowAnimator.end();
            flowAnimator = null;
        }
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(backgroundRect ==null){
            // The track spans the whole view, with a corner radius of half the height so the ends
            // are round.
            backgroundRect = new RectF(0,0,barWidth,barHeight);
        }
        canvas.drawRoundRect(backgroundRect,barHeight/2,barHeight/2,backgroundPaint);
        if(progressRect == null){
            // The fill width uses float math: barWidth 300, progress 40 and range 100 give 120.
            progressRect = new RectF(0,0,(float)barWidth*this.progress/(max-min),barHeight);
        }else {
            // This path divides by max minus min, the same range as the first draw.
            progressRect.right = (float)barWidth*this.progress/(max-min);
        }
        canvas.drawRoundRect(progressRect,barHeight/2,barHeight/2,progressPaint);
        // Draws the highlight over the fill using the shader set by the latest flow tick;
        // flowShader stays null until the first tick.
        if(supportAnim){
            flowPaint.setShader(flowShader);
            canvas.drawRect(flowRect, flowPaint);
        }
    }

    @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.barWidth = w;
        this.barHeight = h;
        backgroundRect = null;
        progressRect = null;
        LinearGradient mLinearGradient;
        // The gradient spans the full width at mid-height, so the fill shows only the part of the
        // color ramp up to its own right edge.
        mLinearGradient = new LinearGradient(paddingLeft, this.barHeight/2,
                barWidth- paddingRight, this.barHeight/2, gradientStartColor, gradientEndColor, Shader.TileMode.REPEAT);
        progressPaint.setShader(mLinearGradient);
        // Zero-width highlight covering the full height; flowAnimator sets its horizontal
        // position.
        flowRect = new AnimRectF(0,0,0,barHeight);
    }

    /**
     * Both highlight colors take effect on the next flow tick, where the radial gradient is
     * rebuilt.
     */
    public void setAnimEndColor(int animEndColor) {
        this.animEndColor = animEndColor;
    }

    public void setAnimStartColor(int animStartColor) {
        this.animStartColor = animStartColor;
    }

    /**
     * When false, setCurrentProgress skips the highlight animator and onDraw skips drawing it.
     */
    public void setSupportAnim(boolean supportAnim) {
        this.supportAnim = supportAnim;
    }

    /**
     * Animates progress from its current value to target over 700 ms, cancelling any earlier
     * progress animation so only one writes progress at a time.
     */
    public void setCurrentProgress(final int target) {
        if(supportAnim){
            // Does nothing while progress is 0; in that case the listener below starts the
            // highlight once progress leaves 0.
            startFlowAnimation();
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(progress, target);
        progressAnimator.setDuration(700);
        progressAnimator.setTarget(progress);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                // Each tick writes the interpolated value and retargets the highlight to the final
                // target, not to the current value.
                DynamicProgressBar.this.progress = (Integer) animation.getAnimatedValue();
                if(supportAnim){
                    startFlowAnimation();
                    updateFlowValues(target);
                }
                postInvalidate();

            }
        });
        progressAnimator.start();

    }

    public ValueAnimator progressAnimator;

}
