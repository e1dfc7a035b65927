/*
 * A seek bar that draws a bitmap bubble at the current progress position, with the progress shown
 * inside it as a percentage. Construction puts 29dp of horizontal padding on each side (half of
 * 58dp), loads the bubble bitmap, and builds a bold text paint from a bundled font asset. On every
 * frame, onDraw draws the normal bar and then works out the bubble and text position from the
 * progress drawable's width and the current progress.
 */
package com.tuya.smart.uispecs.component.seekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.calverex.smart.uispecs.component.lighting.R;

import unnamed.ColorRes;
import unnamed.DisplayUtils;

/**
 * <p><b>Summary:</b></p>
 * 带文字的slide
 */
@SuppressLint("AppCompatCustomView")
public class TextThumbSeekBar extends SeekBar {


    public Paint textPaint;
    public Paint.FontMetrics fontMetrics;
    /**
     * These per-frame values are rewritten in each onDraw and only read within that same draw.
     */
    public float textWidth;
    public float textBaseline;
    public int sidePadding;

    public Context context;
    public float bitmapWidth;
    public float bitmapHeight;
    public Bitmap backgroundBitmap;
    public Rect progressBounds;
    public float textY;
    public float progressX;
    public float bitmapY;
    public float textX;

    public TextThumbSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
        this.context = context;
        init(context);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    public final void init(Context context) {
        sidePadding = DisplayUtils.dp(this.context, 58);
        initPaint();
        int paddingWidth = sidePadding;
        // Only horizontal padding is set. The vertical padding becomes zero, replacing any padding
        // from the style.
        setPadding(paddingWidth / 2, 0, paddingWidth / 2, 0);

        backgroundBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.uispecs_lighting_seek_bar_text_bg);
        bitmapWidth = backgroundBitmap.getWidth();
        bitmapHeight = backgroundBitmap.getHeight();
    }

    public final void initPaint() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(context.getResources().getColor(ColorRes.uispecs_lighting_dialog_bg));
        textPaint.setTextSize(DisplayUtils.sp(context,16));
        // The font asset is loaded on every init, and a missing asset throws during construction.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/light_number_iconfont.ttf");
        Typeface typeFaceBold = Typeface.create(typeface, Typeface.BOLD);
        textPaint.setTypeface(typeFaceBold);
        fontMetrics = textPaint.getFontMetrics();
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String currentProgressStr = getProgress() + "%";
        textWidth = textPaint.measureText(currentProgressStr);
        // This simplifies to bitmapHeight/2 - ascent. Since ascent is negative, a 60px bitmap with
        // ascent -15 gives a baseline of 45.
        textBaseline = (bitmapHeight / 2 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent));

        progressBounds = getProgressDrawable().getBounds();
        // Integer math runs before the float conversion: width 400, progress 37 and max 100 give
        // 14800/100 = 148.
        progressX = ((progressBounds.width() * getProgress()) / getMax());

        float height2 = -6;
        // Example: bitmapWidth 80, textWidth 40 and progressX 148 give 10 + 148 + 5 = 163, and
        // drawText then adds a further 4dp.
        textX = (bitmapWidth - textWidth) / 4 + progressX + 5;

        bitmapY = height2;
        // With bitmapY at -6 the bubble starts above the view's top. The text y adds the baseline
        // and 8% of the bitmap height, subtracts 10px here, and drawText subtracts another 10dp.
        textY = (float) (bitmapY + textBaseline + bitmapHeight * 0.16 / 2 - 10);
        canvas.drawBitmap(backgroundBitmap, progressX-DisplayUtils.dp(context, 4), bitmapY, null);
        canvas.drawText(currentProgressStr, textX+DisplayUtils.dp(context, 4), textY-DisplayUtils.dp(context, 10), textPaint);
    }

}
