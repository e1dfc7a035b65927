/*
 * Draws a pill-shaped progress bar with three layers: a themed background track, a gradient fill
 * whose width follows mProgress, and an optional moving highlight over the fill.
 * setCurrentProgress animates mProgress toward a target and redraws on each frame. When animation
 * is on, it also starts one repeating animator that slides the AnimRectF highlight from 0 to the
 * fill length. onSizeChanged stores the size, clears the cached rectangles so onDraw rebuilds
 * them, rebuilds the fill gradient and creates the highlight rectangle. The highlight animator is
 * ended on detach.
 */
package com.calverex.smart.panel.newota.view;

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

import com.tuya.smart.panel.newota.model.AnimRectF;
import com.calverex.smart.theme.ThingTheme;

import unnamed.ColorIds;
import unnamed.StyleableIds;
import androidx.core.content.ContextCompat;

public class DynamicProgressBar extends View {

    /**
     * First paint
     */
    private Paint progressPaint;

    /**
     * Fills the whole track; its color is the theme's N7 value, set in initBackgroundPaint.
     */
    private Paint backgroundPaint;

    /**
     * Paints the highlight; onDraw gives it the latest radialGradient before each draw.
     */
    private Paint flowPaint;

    /**
     * Track bounds, built on first draw and set back to null by onSizeChanged, so a new size gives
     * a new rectangle.
     */
    private RectF rectF;

    /**
     * Bounds of the filled part; only its right edge changes between draws.
     */
    private RectF currentRect;

    /**
     * The width of this view.
     */
    private int mWidth;
    /**
     * Also sets the corner radius: mHeight / 2 rounds the ends into semicircles.
     */
    private int mHeight;

    /**
     * The running progress animation; setCurrentProgress cancels it before replacing it, so only
     * one writes mProgress at a time.
     */
    private ValueAnimator progressAnimator;

    /**
     * The current mProgress.
     */
    private volatile int mProgress;
    /**
     * Repeating highlight animator. While this is non-null, setFlowAnim returns early, so it is
     * created at most once until onDetachedFromWindow clears it.
     */
    public ObjectAnimator objectAnimator;

    /**
     * Highlight bounds, moved through the "location" property (AnimRectF.setLocation).
     * onSizeChanged creates it with zero width and full height.
     */
    private AnimRectF flowRect;
    /**
     * When false, onDraw skips the highlight and no flow animator is started.
     */
    private boolean isSupportAnim = true;
    /**
     * The radial gradient's colors for the highlight. The gradient is rebuilt on every frame, so
     * the setters take effect on the next frame.
     */
    private int animStartColor;;
    private int animEndColor;

    /**
     * Rebuilt on each highlight frame around flowRect's center; stays null until the first frame.
     */
    private RadialGradient radialGradient;

    /**
     * The max progress ,defualt 100
     */
    private int mMax = 100;

    /**
     * The min progress ,defualt 0
     */
    private int mMin = 0;
    /**
     * Insets for the fill gradient's start and end points. Both stay 0 here, so the gradient spans
     * the full width.
     */
    private int leftPadding = 0;
    private int rightPadding = 0;
    /**
     * Fill gradient colors, taken from the color resources or from the styled attributes.
     */
    private int startColor;
    private int endColor;


    /**
     * Code-only constructor: uses the resource colors and the default range 0..100.
     */
    public DynamicProgressBar(Context context) {
        super(context);
        startColor = ContextCompat.getColor(context, ColorIds.ota_progress_start_color);
        endColor = ContextCompat.getColor(context, ColorIds.ota_progress_end_color);
        init();
    }

    /**
     * Every constructor ends here. It sets the default highlight colors and creates the three
     * paints.
     */
    private void init() {

        animStartColor = Color.parseColor("#D0FFFFFF");
        animEndColor = Color.parseColor("#40FFFFFF");
        //init backgroud paint
        initBackgroundPaint();
        initProgressPaint();
        initFlowPaint();
    }

    public DynamicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context.getTheme().obtainStyledAttributes(attrs, StyleableIds.DynamicProgressBar, 0, 0));
    }

    /**
     * Reads max, min and both gradient colors, falling back to 100, 0 and the resource colors. The
     * TypedArray is recycled once its values are copied into fields.
     */
    private void init(TypedArray attributes) {
        if (attributes != null) {
            mMax = attributes.getInt(StyleableIds.DynamicProgressBar_max, 100);
            mMin = attributes.getInt(StyleableIds.DynamicProgressBar_min, 0);
            startColor = attributes.getColor(StyleableIds.DynamicProgressBar_gradientFromColor, ContextCompat.getColor(getContext(), ColorIds.ota_progress_start_color));
            endColor = attributes.getColor(StyleableIds.DynamicProgressBar_gradientEndColor, ContextCompat.getColor(getContext(), ColorIds.ota_progress_end_color));

            attributes.recycle();
        }
        init();
    }

    public DynamicProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context.getTheme().obtainStyledAttributes(attrs, StyleableIds.DynamicProgressBar, defStyleAttr, 0));
    }


    private void initBackgroundPaint() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(ThingTheme.INSTANCE.B1().getN7());
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(1);
    }

    private void initFlowPaint() {
        flowPaint = new Paint();
        flowPaint.setStyle(Paint.Style.FILL);
        flowPaint.setColor(Color.parseColor("#FFFFFF"));
    }


    private void initProgressPaint() {
        progressPaint = new Paint();
        // Anti-aliasing smooths the rounded ends of the gradient fill.
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
    }

    public int getMax() {
        return mMax;
    }

    public int getMin() {
        return mMin;
    }

    public int getProgress() {
        return mProgress;
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ending the loop stops its frame callbacks. Setting the field to null lets setFlowAnim
        // create a new animator later.
        if (objectAnimator != null) {
            objectAnimator.end();
            objectAnimator = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(rectF == null) {
            rectF = new RectF(0, 0, mWidth, mHeight);
        }
        // The radius uses integer division: a height of 9 gives a radius of 4.
        canvas.drawRoundRect(rectF, mHeight / 2, mHeight / 2, backgroundPaint);

        if(currentRect == null) {
            // Scaled in float, so width 350 and a range of 0..100 fill all 350 px at 100. Max must
            // differ from min.
            currentRect = new RectF(0, 0, (float) mWidth * mProgress / (mMax - mMin), mHeight);
        } else {
            // Divides by mMax - mMin, the same range as the first frame.
            currentRect.right = (float) mWidth * mProgress / (mMax - mMin);
        }
        canvas.drawRoundRect(currentRect,  mHeight / 2, mHeight / 2, progressPaint);
        // The highlight is drawn last, over the fill, with the gradient from the latest animator
        // frame.
        if (isSupportAnim) {
            flowPaint.setShader(radialGradient);
            canvas.drawRect(flowRect, flowPaint);
        }
    }



    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        rectF = null;
        currentRect = null;
        // The gradient runs left to right at mid-height between the paddings; REPEAT tiles it
        // beyond those points.
        LinearGradient linearGradient = new LinearGradient(leftPadding, mHeight / 2, mWidth - rightPadding, mHeight / 2, startColor, endColor, Shader.TileMode.REPEAT);
        progressPaint.setShader(linearGradient);
        flowRect = new AnimRectF(0, 0, 0 , mHeight);
    }

    public void setAnimEndColor(int animEndColor) {
        this.animEndColor = animEndColor;
    }

    public void setAnimStartColor(int animStartColor) {
        this.animStartColor = animStartColor;

    }

    /**
     * Example: at 40, calling with 90 animates ints 40..90 over 700 ms, storing each value and
     * redrawing. setFlowAnim returns early while mProgress is 0, which is why the update listener
     * calls it again on every frame.
     */
    public void setCurrentProgress(final int c) {
        if (isSupportAnim) {
            setFlowAnim();
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(mProgress, c);
        progressAnimator.setDuration(700);
        progressAnimator.setTarget(mProgress);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mProgress = (int) valueAnimator.getAnimatedValue();
                if (isSupportAnim) {
                    setFlowAnim();
                    // Moves the highlight's end point to the target's fill length, not the current
                    // one.
                    updateAnimLen(c);
                }
                postInvalidate();
            }
        });
        progressAnimator.start();
    }

    /**
     * Starts the highlight loop at most once. It returns when progress is 0, when an animator
     * already exists, or before onSizeChanged has created flowRect. Example: width 350, range
     * 0..100 gives 350 / 100 = 3 px per step, so progress 40 slides the highlight from 0 to 120
     * every 1000 ms.
     */
    public void setFlowAnim() {
        if (mProgress == 0) {
            return;
        }
        if (objectAnimator != null) {
            return;
        }
        if (flowRect == null) {
            return;
        }

        String s = "maxAnimLen:" + (mWidth / (mMax - mMin)) * mProgress + " width:" +mWidth;
        if (objectAnimator == null) {
            objectAnimator =  ObjectAnimator.ofFloat(flowRect, "location", 0, (mWidth / (mMax - mMin)) * mProgress);
        }

        String s1 = "flowRect left:" + flowRect.left + "  right:" + flowRect.right;
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator.setDuration(1000);
        objectAnimator.start();
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Radius 100, centered on the highlight's horizontal middle and the bar's vertical
                // middle; MIRROR reflects the colors beyond the radius.
                radialGradient = new RadialGradient((flowRect.left + flowRect.right) / 2, mHeight / 2, 100, animStartColor, animEndColor, Shader.TileMode.MIRROR);
                postInvalidate();
            }
        });
    }

    public void setGradientColor(int startColor, int endColor) {
        // The colors are stored in the fields too, so onSizeChanged keeps them.
        this.startColor = startColor;
        this.endColor = endColor;
        // Before the first onSizeChanged, mWidth is 0, so this gradient has zero length until
        // onSizeChanged rebuilds it from the stored colors.
        LinearGradient linearGradient = new LinearGradient(leftPadding, mHeight / 2, mWidth - rightPadding, mHeight / 2, startColor, endColor, Shader.TileMode.REPEAT);
        progressPaint.setShader(linearGradient);
    }
    /**
     * Neither setter requests a redraw; the new range applies to the next draw and the next
     * animator setup.
     */
    public void setMax(int max) {
        mMax = max;
    }
    public void setMin(int min) {
        mMin = min;
    }

    /**
     * Affects later draws and calls only; an already running highlight keeps running until
     * stopAnim or detach.
     */
    public void setSupportAnim(boolean b) {
        isSupportAnim = b;
    }

    /**
     * The reference is kept, so later setFlowAnim calls return without restarting the highlight.
     */
    public void stopAnim() {
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.end();
        }
    }

    private void updateAnimLen(int c) {
        // Uses an integer per-step width, no wider than the float one in onDraw, so the highlight
        // never moves past the filled part.
        int i = (mWidth / (mMax - mMin)) * c;

        // Changes the range of the existing loop. Example: width 350, range 100, c = 90 gives 3 *
        // 90 = 270.
        if (objectAnimator != null) {
            objectAnimator.setFloatValues(0, i);
        }
    }

}
