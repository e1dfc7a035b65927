/*
 * A RelativeLayout that masks its corners to a radius and strokes an optional border over its
 * children. On Lollipop and later, setCornerRadius also installs an outline provider and clips to
 * it. After the children are drawn, dispatchDraw fills an offscreen layer with backgroundColor and
 * erases a rounded rect from it with DST_OUT. This leaves only the corners painted over the
 * children, and then the border is stroked. The setters store the value, invalidate and return
 * this for chaining.
 */
package com.tuya.smart.gzlminiapp.core.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import unnamed.MiniAppDimens;

/*
* 自定义圆角 + 描边
* */
public class MiniAppFrameLayout extends RelativeLayout {

    public Paint paint;
    public RectF rect;
    public int strokeColor;
    public int strokeWidth;
    public int cornerRadius;
    public int backgroundColor;
    /**
     * DST_OUT removes the layer's pixels wherever the round rect is drawn.
     */
    public PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    /**
     * Added to the outline radius so the clip sits slightly outside the drawn corner.
     */
    public int outlineOffset = 0;

    public MiniAppFrameLayout(Context context) {
        this(context, null, 0);
    }

    public MiniAppFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public final void initPaint() {
        rect = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        outlineOffset = getResources().getDimensionPixelOffset(MiniAppDimens.miniapp_dp_1);
    }

    public MiniAppFrameLayout setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
        return this;
    }

    public MiniAppFrameLayout setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
        return this;
    }

    public MiniAppFrameLayout setCornerRadius(final int radius) {
        this.cornerRadius = radius;
        // Below Lollipop there is no outline clip, only the corner mask in dispatchDraw.
        if (isLollipopOrLater()) {
            setOutlineProvider(new ViewOutlineProvider() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void getOutline(View view, Outline outline) {
                    int w = view.getWidth();
                    int h = view.getHeight();

                    // Before layout the size is zero, and the outline is left unset.
                    if (w == 0 || h == 0) {
                        return;
                    }

                    float outhRadius = radius;
                    int minSize = Math.min(w, h);
                    float maxOutRadius = minSize;
                    // Clamps the radius to half the shorter side: w=100, h=40 and radius 30 give
                    // 60 > 40, so 20 is used.
                    outhRadius = (outhRadius * 2) > maxOutRadius ? maxOutRadius / 2 : outhRadius;

                    int left = 0;
                    int top = 0;
                    int right = left + Math.max(1, w);
                    int bottom = top + Math.max(1, h);

                    // Insets by padding and keeps at least 1 px of width and height.
                    outline.setRoundRect(
                            left + view.getPaddingLeft(),
                            top + view.getPaddingTop(),
                            Math.max(left + view.getPaddingLeft() + 1, right - view.getPaddingRight()),
                            Math.max(top + view.getPaddingTop() + 1, bottom - view.getPaddingBottom()),
                            outhRadius + outlineOffset
                    );
                }
            });

            // Clips only for a positive radius, so a zero radius removes the clip again.
            setClipToOutline(radius > 0);
        }

        invalidate();
        return this;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Does not call super, so the view's own background is unchanged; the color is used only
        // by the corner mask on the next redraw.
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);

        // The mask needs a positive radius. The border needs a positive width and a color other
        // than 0, which is fully transparent.
        boolean needDrawBackground = cornerRadius > 0;
        boolean needDrawBorder = strokeWidth > 0 && strokeColor != 0;
        if (!needDrawBackground && !needDrawBorder) {
            return;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        canvas.save();
        // Moves the drawing by the scroll offset so the mask and border stay on the visible area
        // while the content scrolls.
        canvas.translate(getScrollX(), getScrollY());

        float strokeRadius = strokeWidth / 2.0F;
        // Insets by half the stroke so the centered stroke stays inside: width 4 gives a rect from
        // 2 to width−2.
        rect.set(strokeRadius, strokeRadius, width - strokeRadius, height - strokeRadius);

        //draw layer
        if (needDrawBackground) {
            // The offscreen layer keeps DST_OUT from erasing the children already drawn on the
            // canvas.
            int restoreCount = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
            canvas.drawColor(backgroundColor);
            //Paint just for clearXfermode (Paint 用于画layer的背景颜色， 和设置前后景相交区域的画法）
            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setXfermode(clearXfermode);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            canvas.restoreToCount(restoreCount);
        }

        if (needDrawBorder) {
            paint.setColor(strokeColor);
            // The xfermode from the mask step must be cleared, or the border would erase rather
            // than draw.
            paint.setXfermode(null);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            //draw border
            if (cornerRadius <= 0) {
                canvas.drawRect(rect, paint);
            } else {
                //draw round
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            }
        }
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }
}
