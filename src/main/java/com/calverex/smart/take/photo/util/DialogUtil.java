/*
 * Rounds a bitmap's corners by masking. A Fresco postprocessor delegates to applyRoundMask, which
 * paints an opaque round rectangle onto the destination and then draws the source through it with
 * SRC_IN. Only the source pixels inside the rectangle are kept.
 */
package com.calverex.smart.take.photo.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.facebook.common.internal.Preconditions;
import com.facebook.imagepipeline.request.BasePostprocessor;

/**
 * 图片圆角处理
 */
public class DialogUtil {

    public static class RoundRectPostprocessor extends BasePostprocessor {
        private float radius;

        private RoundRectPostprocessor() {
        }

        /**
         * Fresco calls this with a destination to fill from source; the mask corners use the
         * radius field.
         */
        @Override
        public void process(Bitmap dest, Bitmap source) {
            XferRoundRectFilter.applyRoundMask(Preconditions.checkNotNull(dest),
                    Preconditions.checkNotNull(source), radius);
        }
    }

    public static class XferRoundRectFilter {
        private XferRoundRectFilter() {
        }

        /**
         * Draw round rect and source bitmap with XFER mode.
         *
         * @param dest   destination bitmap
         * @param source source bitmap
         * @param radius corner radius
         */
        public static void applyRoundMask(
                Bitmap dest,
                Bitmap source,
                float radius) {
            Preconditions.checkNotNull(source);
            Preconditions.checkNotNull(dest);
            // dest needs an alpha channel, or the pixels outside the round rectangle could not
            // stay transparent.
            dest.setHasAlpha(true);
            final Paint roundRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            final Paint xFerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            roundRectPaint.setColor(Color.BLACK);
            xFerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            Canvas canvas = new Canvas(dest);
            final RectF rectF = new RectF(0.0f, 0.0f, source.getWidth(), source.getHeight());
            // Order matters: the mask is drawn first because SRC_IN keeps source pixels only where
            // dest already has coverage.
            canvas.drawRoundRect(rectF, radius, radius, roundRectPaint);
            canvas.drawBitmap(source, 0.0f, 0.0f, xFerPaint);
        }
    }
}
