/*
 * Builds background drawables and color state lists from per-state values. The STATES names map
 * through STATE_IDS_MAP to Android state sets, and callers pair such a set with a value in a
 * StateInfo. createStateListDrawable turns each Integer color into a rounded GradientDrawable and
 * hands each Drawable to createRoundedDrawable. createRoundedDrawable rasterises the drawable,
 * clips it to a rounded mask and frames it with a border. createColorStateList takes the same
 * StateInfo list but expects every value to be an Integer color.
 */
package com.tuya.android.mist.flex.node.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.tuya.android.mist.util.KbdLog;

import java.util.HashMap;
import java.util.List;

public class BackgroundUtil {

    static String[] STATES = new String[]{"normal", "active", "disable", "highlighted"};

    /**
     * Parallel to STATES by index; a negative attribute means that state must be absent. "active"
     * and "highlighted" share the same enabled+pressed set.
     */
    static int[][] STATE_SETS = new int[][] {
            new int[] {android.R.attr.state_enabled, -android.R.attr.state_pressed},
            new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed},
            new int[] {-android.R.attr.state_enabled},
            new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed},
    };

    /**
     * The anonymous subclass's initializer fills the map when the class loads, which works only
     * because STATES and STATE_SETS are declared, and so initialised, above this field.
     */
    public final static HashMap<String, int[]> STATE_IDS_MAP = new HashMap<String, int[]>() {
        {
            for (int i = 0; i < STATES.length; i++) {
                put(STATES[i], STATE_SETS[i]);
            }
        }
    };

    public static class StateInfo {
        int[] stateSet;
        Object value;

        public StateInfo(int[] stateSet, Object value) {
            this.stateSet = stateSet;
            this.value = value;
        }
    }

    public static Drawable createStateListDrawable(Context context, int[] size, List<BackgroundUtil.StateInfo> stateList, float[] radius, int borderWidth, int borderColor) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Entries are added in list order and StateListDrawable uses the first set that matches,
        // so the most specific states must come first. A value that is neither Integer nor
        // Drawable leaves drawable null for its state.
        for (int i = 0; i < stateList.size(); i++) {
            BackgroundUtil.StateInfo info = stateList.get(i);
            Drawable drawable = null;
            if (info.value instanceof Integer) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable.setColor((Integer) info.value);
                    // GradientDrawable reads radii as eight values, an x and y pair for each
                    // corner.
                    gradientDrawable.setCornerRadii(radius);
                    gradientDrawable.setStroke(borderWidth, borderColor);
                    drawable = gradientDrawable;
            } else if (info.value instanceof Drawable) {
                drawable = createRoundedDrawable(context, size, info.value, radius, borderWidth, borderColor);
            }
            stateListDrawable.addState(info.stateSet, drawable);
        }
        return stateListDrawable;
    }

    public static Drawable createRoundedDrawable(Context context, int[] size, Object value, float[] radius, int borderWidth, int borderColor) {
        if (value instanceof Drawable) {
            Bitmap image = null;
            Drawable drawable = (Drawable) value;
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                if (bitmapDrawable.getBitmap() != null) {
                    image = bitmapDrawable.getBitmap();

                    // Scales each axis on its own, so the aspect ratio is not kept: a 100x50
                    // bitmap with size {200,200} gets factors 2.0 and 4.0.
                    float scaleWidth = ((float) size[0]) / image.getWidth();
                    float scaleHeight = ((float) size[1]) / image.getHeight();

                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                    image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
                }
            } else {
                // Any other drawable, with or without an intrinsic size, is rasterised at the
                // target size so that it fills the whole background.
                image = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(image);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }

            // The mask is an opaque rounded rectangle; SRC_IN then keeps the image only where the
            // mask is opaque. Only radius[0] is used, so every corner gets the first radius for
            // both axes.
            Bitmap bitmapMask = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(bitmapMask);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            Rect rect = new Rect(0, 0, size[0], size[1]);
            RectF rectF = new RectF(rect);
            bitmapCanvas.drawRoundRect(rectF, radius[0], radius[0], paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            bitmapCanvas.drawBitmap(image, 0, 0, paint);

            // The border bitmap is larger by borderWidth on each side. For example, borderWidth 3
            // and size 100x100 give a 106x106 bitmap. The 6-wide stroke on rect (3,3,103,103)
            // covers 0..6, and the mask drawn at offset 3 hides the stroke's inner half except at
            // the transparent corners.
            int borderPadding = borderWidth * 2;
            Bitmap borderBorder = Bitmap.createBitmap(size[0] + borderPadding, size[1] + borderPadding, Bitmap.Config.ARGB_8888);
            Canvas borderBitmapCanvas = new Canvas(borderBorder);
            paint.reset();
            paint.setColor(borderColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderPadding);
            paint.setAntiAlias(true);
            int borderOffset = borderPadding / 2;
            Rect borderRect = new Rect(borderOffset, borderOffset, borderBorder.getWidth() - borderOffset, borderBorder.getHeight() - borderOffset);
            RectF borderRectF = new RectF(borderRect);
            borderBitmapCanvas.drawRoundRect(borderRectF, radius[0], radius[0], paint);

            borderBitmapCanvas.drawBitmap(bitmapMask, borderOffset, borderOffset, null);

            // The intermediate bitmap is recycled here because only bitmapMask and borderBorder are
            // still drawn from; the caller's own bitmap is kept.
            if (!(drawable instanceof BitmapDrawable) || image != ((BitmapDrawable) drawable).getBitmap()) {
                image.recycle();
            }

            // The returned drawable is larger than size by twice borderWidth in each dimension.
            return new BitmapDrawable(context.getResources(), borderBorder);
        } else if (value instanceof Integer) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor((Integer) value);
            gradientDrawable.setCornerRadii(radius);
            gradientDrawable.setStroke(borderWidth, borderColor);
            return gradientDrawable;
        } else {
            KbdLog.w("unknown type of origin object[" + value + "].");
            return null;
        }
    }

    /**
     * Each value is unboxed as an Integer, so a non-Integer value throws ClassCastException and a
     * null value throws NullPointerException. List order is kept because ColorStateList also uses
     * the first matching state set.
     */
    public static ColorStateList createColorStateList(List<BackgroundUtil.StateInfo> stateList) {
        int stateSize = stateList.size();
        int states[][] = new int[stateSize][];
        int colors[] = new int[stateSize];
        for (int i = 0; i < stateList.size(); i++) {
            BackgroundUtil.StateInfo info = stateList.get(i);
            states[i] = info.stateSet;
            colors[i] = (Integer) info.value;
        }

        return new ColorStateList(states, colors);
    }

}
