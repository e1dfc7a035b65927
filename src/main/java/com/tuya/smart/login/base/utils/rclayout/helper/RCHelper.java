/*
 * Shapes a view into a rounded rectangle or circle and optionally outlines it, using attributes
 * read once in readAttributes. readAttributes creates the path, region, bounds and paint, so it
 * must run before updateBounds, updatePath or draw. updateBounds stores the view size and rebuilds
 * clipPath from the padded area. draw then uses that path to erase a band for the stroke, paint
 * the stroke and mask everything outside the shape. refreshStrokeColor resolves the stroke colour
 * from the view's current states and hands it back to the view through RCAttrs.
 */
package com.tuya.smart.login.base.utils.rclayout.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.calverex.smart.login.R;

import java.util.ArrayList;

public class RCHelper {

    /**
     * Stroke width is in pixels; defaultStrokeColor is the fallback used for state lookups in
     * refreshStrokeColor.
     */
    public int strokeWidth, strokeColor, defaultStrokeColor;
    public boolean stateChanged, roundAsCircle = false, clipBackground;
    /**
     * Offset used for the two extra moveTo points added after the shape in updatePath.
     */
    public int inset = 10;
    /**
     * Eight values in x/y pairs, clockwise from top-left, as Path.addRoundRect expects: indices
     * 0-1 top-left, 2-3 top-right, 4-5 bottom-right, 6-7 bottom-left.
     */
    public float[] cornerRadii = new float[8];
    public ColorStateList strokeColorStateList;

    public Path clipPath;
    public Region clipRegion;
    public RectF viewBounds;
    public Paint paint;

    public interface OnCheckedChangeListener {

        public void onCheckedChanged(View v, boolean isChecked);

    }

    public OnCheckedChangeListener checkedChangeListener;

    public void readAttributes(Context context, AttributeSet attrs) {

        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.RCAttrs);
        roundAsCircle = ta
                .getBoolean(R.styleable.RCAttrs_round_as_circle, false);

        // Without a stroke_color attribute, both the current and the fallback stroke colour are
        // white.
        strokeColorStateList = ta.getColorStateList(R.styleable.RCAttrs_stroke_color);
        if (strokeColorStateList != null) {
            strokeColor = strokeColorStateList.getDefaultColor();
            defaultStrokeColor = strokeColorStateList.getDefaultColor();

        }else {
            strokeColor = Color.WHITE;
            defaultStrokeColor = Color.WHITE;
        }

        strokeWidth = ta.getDimensionPixelSize(
                R.styleable.RCAttrs_stroke_width, 0);

        clipBackground = ta.getBoolean(
                R.styleable.RCAttrs_clip_background, false);

        int roundCorner = ta.getDimensionPixelSize(
                R.styleable.RCAttrs_round_corner, 0);

        // Each corner uses its own attribute if present, otherwise the shared round_corner value;
        // for example round_corner=8 with only top_left=0 gives a square top-left corner and 8 px
        // on the other three.
        int roundCornerTopLeft = ta.getDimensionPixelSize(
                R.styleable.RCAttrs_round_corner_top_left, roundCorner);

        int roundCornerTopRight = ta.getDimensionPixelSize(
                R.styleable.RCAttrs_round_corner_top_right, roundCorner);

        int roundCornerBottomLeft = ta.getDimensionPixelSize(
                R.styleable.RCAttrs_round_corner_bottom_left, roundCorner);

        int roundCornerBottomRight = ta.getDimensionPixelSize(
                R.styleable.RCAttrs_round_corner_bottom_right, roundCorner);

        // Recycled once every attribute has been copied into fields or locals; the TypedArray must
        // not be read after this.
        ta.recycle();

        cornerRadii[0] = cornerRadii[1] = roundCornerTopLeft;
        cornerRadii[2] = cornerRadii[3] = roundCornerTopRight;
        cornerRadii[4] = cornerRadii[5] = roundCornerBottomRight;
        cornerRadii[6] = cornerRadii[7] = roundCornerBottomLeft;

        viewBounds = new RectF();
        clipPath = new Path();
        clipRegion = new Region();

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

    }

    /**
     * Bounds always start at 0,0 with the given size; padding is applied only inside updatePath.
     */
    public void updateBounds(View view, int width, int height) {
        viewBounds.set(0, 0, width, height);
        updatePath(view);
    }

    public void updatePath(View view) {

        int w = (int) viewBounds.width();
        int h = (int) viewBounds.height();

        // Padded content area: a 200x100 view with 10 px padding on all sides gives left 10, top
        // 10, right 190, bottom 90.
        RectF areas = new RectF();
        areas.left = view.getPaddingLeft();
        areas.top = view.getPaddingTop();
        areas.right = w - view.getPaddingRight();
        areas.bottom = h - view.getPaddingBottom();

        clipPath.reset();
        // The circle radius is half the smaller side of the padded area, centred on the view's
        // centre (integer-divided); in the 200x100 example the area is 180x80, so r=40 at
        // (100,50).
        if (roundAsCircle) {
            float r;
            if (areas.width() >= areas.height()) {
                r = areas.height() / 2.0f;
            } else {
                r = areas.width() / 2.0f;
            }
            PointF center = new PointF(w / 2, h / 2);
            clipPath.addCircle(center.x, center.y, r,
                    Path.Direction.CW);
        } else {
            clipPath
                    .addRoundRect(areas, cornerRadii, Path.Direction.CW);
        }
        clipPath.moveTo(-inset, -inset);
        clipPath.moveTo(inset + w, inset + h);

        // The region is the path clipped to the padded rectangle, so it never extends into the
        // padding.
        Region clip = new Region(
                (int) areas.left, (int) areas.top,
                (int) areas.right,
                (int) areas.bottom);
        clipRegion.setPath(clipPath, clip);


    }

    /**
     * Call after the view's content is drawn, since the xfermode passes act on pixels already on
     * the canvas.
     */
    public void draw(Canvas canvas){
        if(strokeWidth > 0)
        {
            // The stroke is drawn twice as wide as strokeWidth, centred on the path edge; this
            // pass first erases that band so the stroke colour is not blended with content beneath
            // it.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(strokeWidth *2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, paint);

            // Paints the band in strokeColor; its outer half lies outside the shape and is removed
            // by the DST_IN pass, so strokeWidth 3 gives a 6 px band with 3 px left visible.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, paint);
        }

        // DST_IN with a filled path keeps existing pixels only inside the shape, cutting away the
        // corners or everything outside the circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(clipPath, paint);

    }

    /**
     * Does nothing unless the view implements RCAttrs and the colour list is stateful; the state
     * set comes from the view's current flags and is resolved against the list, falling back to
     * defaultStrokeColor when no entry matches.
     */
    public void refreshStrokeColor(View v){
        if(v instanceof RCAttrs) {
            ArrayList<Integer> stateListArray = new ArrayList<>();
            // state_checkable is added for every Checkable view, state_checked only while it is
            // checked.
            if (v instanceof Checkable) {
                stateListArray.add(android.R.attr.state_checkable);
                if (((Checkable) v).isChecked()) {
                    stateListArray.add(android.R.attr.state_checked);
                }
            }

            if (v.isEnabled()) {
                stateListArray.add(android.R.attr.state_enabled);
            }
            if (v.isFocused()) {
                stateListArray.add(android.R.attr.state_focused);
            }
            if (v.isPressed()) {
                stateListArray.add(android.R.attr.state_pressed);
            }
            if (v.isHovered()) {
                stateListArray.add(android.R.attr.state_hovered);
            }
            if (v.isSelected()) {
                stateListArray.add(android.R.attr.state_selected);
            }
            if (v.isActivated()) {
                stateListArray.add(android.R.attr.state_activated);
            }
            if (v.hasWindowFocus()) {
                stateListArray.add(android.R.attr.state_window_focused);
            }

            if (strokeColorStateList != null && strokeColorStateList.isStateful()) {
                int[] stateList = new int[stateListArray.size()];
                for (int i = 0; i < stateListArray.size(); i++) {
                    stateList[i] = stateListArray.get(i);
                }

                int stateColor = strokeColorStateList.getColorForState(stateList, defaultStrokeColor);
                RCAttrs rcAttrs = ((RCAttrs) v);
                rcAttrs.setStrokeColor(stateColor);
            }
        }
    }

}
