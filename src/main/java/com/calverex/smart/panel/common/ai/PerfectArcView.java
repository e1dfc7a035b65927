/*
 * Draws a vertical gradient, or a bitmap when useBitmap is set and a bitmap exists, masked by a
 * very large circle so the content shows as a shallow bulge along the bottom edge. onSizeChanged
 * derives the circle, the content rectangle and the gradient from the view size, and onDraw relies
 * on those values. onDraw composites into an offscreen layer and switches the paint's transfer
 * mode only while the content is drawn.
 */
package com.calverex.smart.panel.common.ai;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.RequiresApi;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

public class PerfectArcView extends View implements Target {

    private LinearGradient gradient;
    private int startColor,endColor;
    private int viewWidth, viewHeight;
    private Paint paint;
    private boolean useBitmap;
    private RectF contentRect;
    private Bitmap bitmap;
    private Point center;
    private float radius;

    public PerfectArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentRect = new RectF();
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        startColor = Color.RED;
        endColor = Color.BLUE;
        center = new Point();
    }

    public void setImageUrl(String url){
    }

    @RequiresApi
    @Override
    protected void onDraw(Canvas canvas) {
        // The offscreen layer makes SRC_IN test against the circle alone rather than against
        // whatever is already drawn beneath this view; restoreToCount composites the result back.
        int saveLayer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // the circle acts as the mask; SRC_IN keeps only the content drawn inside it
        canvas.drawCircle(center.x,center.y,radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        if (useBitmap){
            if (bitmap!=null) {
                canvas.drawBitmap(bitmap,null,contentRect,paint);
            }
        }else {
            paint.setShader(gradient);
            canvas.drawRect(contentRect,paint);

        }
        // Reset so the circle at the start of the next onDraw draws as a plain shape; under SRC_IN
        // on the fresh, empty layer it would leave nothing to mask with.
        paint.setXfermode(null);
        canvas.restoreToCount(saveLayer);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = getHeight();
        viewWidth = getWidth();
        // Example: a 300x200 view gives radius 900 and centre (150, -700), so the circle's lowest
        // point is (150, 200), the bottom middle; the top edge lies fully inside, while the bottom
        // corners, about 912 from the centre, fall outside and are cut away.
        radius = viewWidth * 3;
        contentRect.left = 0;
        contentRect.top = 0;
        contentRect.right = viewWidth;
        contentRect.bottom = viewHeight;
        center.x = viewWidth / 2;
        center.y = viewHeight - viewWidth * 3;
        gradient = new LinearGradient(center.x, 0, center.x, viewHeight, startColor, endColor, Shader.TileMode.MIRROR);
    }


    @Override
    public Class<? extends Annotation> annotationType() {
        return null;
    }

    @Override
    public ElementType[] value() {
        return new ElementType[0];
    }
}
