/*
 * A horizontal seek bar for light settings whose track is a gradient chosen by LightSeekBarStyle
 * and which, by default, ignores gestures that do not start near the thumb. The constructor sets
 * BRIGHT, then initListeners installs the internal change listener and switches to SATURATION
 * through setCurrentStyle, so a new bar shows the saturation track with red as its end color. Each
 * style change builds a new thumb and track drawable and copies the old drawables' bounds onto
 * them, so they keep their current position and size. User drags reach an
 * OnLightSeekBarChangeListener as progress and stop events.
 */
package com.tuya.smart.uispecs.component.seekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.uispecs.component.lighting.R;

import com.calverex.smart.uispecs.component.seekbar.enums.LightSeekBarStyle;

/**
 *  BRIGHT 类型
 *  明暗
 *  TEMP 类型
 *  色温
 *  COLOUR 类型
 *  彩光
 *  SATURATION 类型
 *  彩光饱和度
 */
@SuppressLint("AppCompatCustomView")
public class LightSingleSlideSeekBar extends AppCompatSeekBar {

    public LightSeekBarStyle currentStyle;
    public Context context;
    public OnLightSeekBarChangeListener listener;
    /**
     * When true, onTouchEvent drops a gesture whose ACTION_DOWN falls outside the widened thumb
     * area. Set it to false to let the whole bar accept touches.
     */
    public boolean interceptTouch = true;
    /**
     * Thumb bounds captured on each ACTION_DOWN and read by isTouchOnThumb. The field is null
     * before the first touch.
     */
    public Rect thumbBounds;

    /**
     * Copied before applyStyleWithColor replaces the drawables and put back on the new ones
     * afterwards.
     */
    public Rect savedProgressBounds;
    public Rect savedThumbBounds;

    public LightSingleSlideSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentStyle = LightSeekBarStyle.BRIGHT;
        this.context = context;
        initListeners();
    }

    public void initListeners() {
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user-driven changes are forwarded, so setProgress calls made from code do
                // not reach the listener.
                if (listener != null && fromUser) {
                    listener.onSlideProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The tracker agent gets the bar first, then the listener receives the progress at
                // the moment tracking stops.
                ViewTrackerAgent.onStopTrackingTouch(seekBar);
                int progress = getProgress();
                if(listener!=null){
                    listener.onSlideStop(progress);
                }
            }
        });

        // This runs after the listener is installed and replaces the BRIGHT style set in the
        // constructor. applyStyle supplies red as the saturation color.
        setCurrentStyle(LightSeekBarStyle.SATURATION);
    }

    // Accepts touches within 50px horizontally of the thumb
    public final boolean isTouchOnThumb(float x,float y){
        // Without captured bounds the touch is accepted. Example: a thumb with left 100 and right
        // 140 accepts x from 50 up to, but not including, 190, while y must stay inside the
        // thumb's own top and bottom.
        if(thumbBounds==null)return true;
        Rect touchBounds=new Rect(thumbBounds.left-50,thumbBounds.top,thumbBounds.right+50,thumbBounds.bottom);
        if(touchBounds.contains((int) x,(int) y)){
            return true;
        }
        return false;
    }

    public void applyStyle(Context context, LightSeekBarStyle style) {
        applyStyleWithColor(context,style, Color.RED);
    }

    public void applyStyleWithColor(Context context, LightSeekBarStyle style, int color) {
        LayerDrawable drawable;
        // Saved before setThumb and setProgressDrawable swap in freshly loaded drawables, which do
        // not carry the old bounds.
        savedProgressBounds =getProgressDrawable().getBounds();
        savedThumbBounds=getThumb().getBounds();
        setThumb(context.getResources().getDrawable(R.drawable.light_seek_bar_thumb));

        switch (style) {
            case BRIGHT: {
                // mutate() gives this bar its own gradient state, so setColors does not alter
                // other drawables loaded from the same resource. Layer 0 must be a
                // GradientDrawable, or the cast throws.
                drawable = (LayerDrawable) this.context.getResources().getDrawable(R.drawable.light_single_seek_bar_bg).mutate();
                GradientDrawable gradientDrawable = (GradientDrawable) drawable.getDrawable(0);
                gradientDrawable.setColors(
                        new int[] {
                                Color.parseColor("#606060"),
                                Color.parseColor("#FFFFFF")});
                setProgressDrawable(drawable);
            }
            break;
            case TEMP: {
                drawable = (LayerDrawable) this.context.getResources().getDrawable(R.drawable.light_single_seek_bar_bg).mutate();
                GradientDrawable gradientDrawable = (GradientDrawable) drawable.getDrawable(0);
                gradientDrawable.setColors(new int[] {
                                Color.parseColor("#FFCA5C"),
                                Color.parseColor("#FFFFFF"),
                                Color.parseColor("#CDECFE")});
                setProgressDrawable(drawable);
            }
            break;
            case COLOUR: {
                drawable = (LayerDrawable) this.context.getResources().getDrawable(R.drawable.light_single_seek_bar_bg).mutate();
                GradientDrawable gradientDrawable = (GradientDrawable) drawable.getDrawable(0);
                gradientDrawable.setColors(new int[] {
                                Color.parseColor("#FF0000"),
                                Color.parseColor("#F8CB0E"),
                                Color.parseColor("#80FE06"),
                                Color.parseColor("#08FB2B"),
                                Color.parseColor("#04FAFC"),
                                Color.parseColor("#0243FC"),
                                Color.parseColor("#8700F9"),
                                Color.parseColor("#FC00EF"),
                                Color.parseColor("#F00A5B"),
                                Color.parseColor("#FF0000")});
                setProgressDrawable(drawable);
            }
            break;
            case SATURATION: {
                // Uses a separate background resource. The gradient runs from a fixed start color
                // to the color argument.
                drawable = (LayerDrawable) this.context.getResources().getDrawable(R.drawable.light_single_seek_bar_bg_sat).mutate();
                GradientDrawable gradientDrawable = (GradientDrawable) drawable.getDrawable(0);
                gradientDrawable.setColors(new int[] { Color.parseColor("#FFFFFF"),color
                });
                setProgressDrawable(drawable);
            }
            break;
        }
        getProgressDrawable().setBounds(savedProgressBounds);
        getThumb().setBounds(savedThumbBounds);

        // setThumb sets the offset from the new thumb's width, so it has to be zeroed again after
        // every style change.
        setThumbOffset(0);
    }

    public LightSeekBarStyle getCurrentStyle() {
        return currentStyle;
    }

    /**
     * Stores the style and restyles at once. For SATURATION this path always uses red;
     * setSaturationStyle is the way to pass another color.
     */
    public void setCurrentStyle(LightSeekBarStyle currentStyle) {
        this.currentStyle = currentStyle;
        applyStyle(context, currentStyle);
    }

    public void setOnLightSeekBarChangeListener(OnLightSeekBarChangeListener listener) {
        // Null is ignored, so a listener that has been set cannot be cleared through this method.
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x=event.getX();
        float y=event.getY();
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            // Bounds are refreshed on every ACTION_DOWN, and only that event is filtered.
            // Returning false on the down event means the view gets no further events from that
            // gesture.
            thumbBounds=getThumb().getBounds();
            if(interceptTouch && !isTouchOnThumb(x,y)){
                return false;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setSaturationStyle(int currentColor) {
        // Sets the field directly and passes the caller's color instead of the red that applyStyle
        // uses.
        currentStyle=LightSeekBarStyle.SATURATION;
        applyStyleWithColor(context,currentStyle,currentColor);
    }

    /**
     * onSlideProgress fires on each user-driven change. onSlideStop fires once with the final
     * value when tracking ends.
     */
    public interface OnLightSeekBarChangeListener {
        void onSlideProgress(int progress);
        void onSlideStop(int progress);
    }
}
