/*
 * Draws text from a pre-rendered bitmap instead of letting TextView render it, falling back to
 * normal drawing when no usable bitmap is set. Callers supply the bitmap, its measured size in dp,
 * an optional first-line Layout, a minimum shrink scale and an alignment mode through the setters
 * before drawing. onDraw maps the bitmap's measured region into the padded content box, shrinking
 * it to fit the width when allowed. It then places it vertically by gravity and by the alignment
 * mode.
 */
package com.tuya.android.mist.flex.node.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * class MistTextView: draw text with bitmap
 */

public class MistTextView extends TextView {
    private static final boolean DEBUG_ADJUSTS = false;
    /**
     * Stays null because DEBUG_ADJUSTS is false.
     */
    private static final Paint DEBUG_PAINT = DEBUG_ADJUSTS?new Paint():null;
    public static final int ADJUSTS_ALIGN_NONE = 0;
    public static final int ADJUSTS_ALIGN_BASELINE = 1;
    public static final int ADJUSTS_ALIGN_CENTER = 2;

    /**
     * Adds anti-aliasing and bitmap filtering to every paint so the scaled bitmap is drawn
     * smoothly.
     */
    public static final PaintFlagsDrawFilter sAntiAliasFlags = new PaintFlagsDrawFilter(0,
        Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);

    /**
     * Lower bound on the shrink factor; only values below 1 enable shrinking.
     */
    float scale = 1f;
    Bitmap drawTextBitmap;
    /**
     * Index 0 and 1 are width and height and index 2 the baseline offset, all in dp; index 2 is
     * read only in baseline mode.
     */
    float[] measureSize;
    /**
     * Read only in baseline mode, for the first line's baseline-to-bottom ratio.
     */
    Layout  layout;
    int adjustsAligment = ADJUSTS_ALIGN_NONE;

    protected MistTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(91752);
        AppMethodBeat.o(91752);
    }

    public MistTextView(Context context) {
        this(context, null, 0);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setDrawTextBitmap(Bitmap drawTextBitmap) {
        this.drawTextBitmap = drawTextBitmap;
    }

    public void setMeasureSize(float[] measureSize) {
        this.measureSize = measureSize;
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    public void setAdjustsAligment(int adjustsAligment) {
        this.adjustsAligment = adjustsAligment;
    }

    /**
     * Reused on every draw to avoid allocating rectangles in onDraw.
     */
    Rect src = new Rect();

    Rect dist = new Rect();

    @Override
    protected void onDraw(Canvas canvas) {
        AppMethodBeat.i(91753);
        if(drawTextBitmap != null && !drawTextBitmap.isRecycled()){
            float density = getResources().getDisplayMetrics().density;
            // measureSize must be set whenever a bitmap is, or this throws.
            float w = measureSize[0] * density;
            float h = measureSize[1] * density;
            // Source is the top-left region of the bitmap covering the measured text, rounded up
            // to whole pixels.
            src.set(0 , 0, (int)Math.ceil(w) , (int)(Math.ceil(h)));
            canvas.getClipBounds(dist);
            dist.set(dist.left + getCompoundPaddingLeft() ,
                dist.top + getCompoundPaddingTop(),
                dist.right - getCompoundPaddingRight(),
                dist.bottom - getCompoundPaddingBottom()
            );
            // The padded content box is intersected with the incoming clip.
            canvas.clipRect(dist);
            // height used for the adjusts alignment; the gravity placement keeps the unscaled height
            float showH = h;
            // Shrinks by max(distRatio, scale), never below scale. Example: w=200, box width 150,
            // scale 0.5 gives 0.75, so w=150 and showH=0.75h; with scale 0.9 it gives w=180, wider
            // than the box and clipped.
            if(scale < 1){
                float distRatio = dist.width() * 1f / w ;
                if(distRatio < 1f){//need scale
                    showH = h * Math.max(distRatio, scale);
                    w =  w * Math.max(distRatio, scale);
                }
            }
            // Extracts the vertical gravity bits: CENTER_VERTICAL (0x10) becomes 0x01, BOTTOM
            // (0x50) becomes 0x05.
            final int gravity = (getGravity() >> Gravity.AXIS_Y_SHIFT) & Gravity.HORIZONTAL_GRAVITY_MASK;
            if(gravity == 0x01) {
                float halfH = h / 2f;
                dist.set(dist.left,
                    (int)Math.ceil(dist.centerY() - halfH),
                    (int)Math.ceil(dist.left + w),
                    (int)Math.ceil(dist.centerY() + halfH)
                );
            }else if((gravity & 4) > 0){

                // Bit 4 is set for bottom gravity, so the rectangle is anchored to the box bottom.
                dist.set(dist.left,
                    (int)Math.floor(dist.bottom - h),
                    (int)Math.ceil(dist.left + w),
                    dist.bottom
                );
            }else {
                dist.set(dist.left,
                    dist.top,
                    (int)Math.ceil(dist.left + w),
                    (int)Math.ceil(dist.top + h)
                );
            }
            // Re-centres on the gravity rectangle's midpoint using the scaled height, keeping its
            // width.
            if(adjustsAligment == ADJUSTS_ALIGN_CENTER){
                float halfH = showH / 2f;
                dist.set(dist.left,
                    (int)Math.ceil(dist.centerY() - halfH),
                    dist.right,
                    (int)Math.ceil(dist.centerY() + halfH)
                );
            }else if(adjustsAligment == ADJUSTS_ALIGN_BASELINE) {
                // Ratio of the first line's baseline to its bottom, e.g. 40/50 = 0.8.
                float fontBaseLine = layout.getLineBaseline(0) * 1f / layout.getLineBottom(0);
                float top = measureSize[2] * density;
                float showBaseLine = fontBaseLine * showH;
                // Puts the scaled baseline at top below the rectangle top: top 30px, showH 40,
                // ratio 0.8 gives baseline 32, so the new top is 2px above.
                dist.set(dist.left,
                        (int)Math.ceil(dist.top + top - showBaseLine),
                        dist.right,
                        (int)Math.ceil(dist.top + top - showBaseLine + showH)
                );
            }else{
                // Without adjustment the shrunk text stays at the rectangle's top edge.
                dist.set(dist.left,
                    dist.top,
                    dist.right,
                    (int)Math.ceil(dist.top + showH)
                );
            }
            getPaint().setAntiAlias(true);
            canvas.setDrawFilter(sAntiAliasFlags);
            // drawBitmap stretches src into dist, which applies the shrink.
            canvas.drawBitmap(drawTextBitmap, src, dist, getPaint());
        }else{
            super.onDraw(canvas);
        }
        AppMethodBeat.o(91753);
    }
}
