/*
 * Draws a grid of colored points and one marker icon into two same-sized bitmaps, shown as a
 * two-layer LayerDrawable in the inflated PinchImageView. Grid index (i, j) maps to pixel (i *
 * pitch, j * pitch), where pitch = 2 * radius + space; drawPoints, drawMarker and the zoom pivot
 * all use this mapping. setWidth, setHeight and clearData rebuild both layers empty. drawPoints
 * paints onto the lower layer and attaches the layer stack on its first call after a rebuild,
 * while drawMarker wipes and repaints the upper layer. Radius, space and point type are read at
 * draw time, so they should be set before points are drawn.
 */
package com.tuya.smart.panel.reactnative.view.pointMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tuya.smart.panel.R;

import java.util.HashSet;
import java.util.List;

import unnamed.PointData;

public class TYRCTPointMap extends RelativeLayout {
    /**
     * Bounds for scaleByPoint: requested scales are clamped into [1, 4].
     */
    private final static float MAX_SCALE = 4.0f;
    private final static float MIN_SCALE = 1.0f;
    private PinchImageView ivPoint;
    private LayerDrawable layerDrawable;
    private Paint paint = new Paint();
    /**
     * Upper layer, holding only the marker; drawMarker clears it completely before each redraw.
     */
    private Bitmap cachemap;
    /**
     * Lower layer, where points accumulate: drawPoints never clears it, so repeated calls paint
     * over earlier points until the bitmaps are rebuilt.
     */
    private Bitmap pointmap;
    private Canvas canvas;

    // 画布大小
    private float bitmapWidth = 768;
    private float bitmapHeight = 768;
    // 缩放初始化比例
    private float scaleRatio = 1;
    // 初始化左上角的x轴坐标
    private int transX = 0;
    // 初始化左上角的Y轴坐标坐标
    private int transY = 0;

    /**
     * Point radius in bitmap pixels; together with space it sets the grid pitch 2 * radius +
     * space.
     */
    private float radius = 1;

    private float space = 0;

    /**
     * "circle" selects round stroke caps; any other value gives square ones.
     */
    private String pointType = "circle";

    /**
     * Grid indices of the marker; -1 on either axis suppresses it.
     */
    private int curX = -1;
    private int curY = -1;

    /**
     * 1x1 default so drawMarker can read an icon size before setMarkerIcon is called.
     */
    private Bitmap markerIcon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);


    public TYRCTPointMap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this view as root attaches the layout directly to it.
        final View rlIvPoint = LayoutInflater.from(getContext()).inflate(R.layout.panel_rl_point_map, this);
        ivPoint = rlIvPoint.findViewById(R.id.iv_point_map);
        // Creates the initial empty layers at the default 768 x 768 size.
        setBitmap(null);
    }

    public TYRCTPointMap(Context context) {
        this(context, null);
    }

    public TYRCTPointMap(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setSpace(float space) {
        this.space = space;
    }

    public void setPointType(String type) {
        pointType = type;
    }

    /**
     * Redraws at once, so setting both axes redraws twice and briefly shows the marker at the old
     * y.
     */
    public void setCurX(int index) {
        curX = index;
        drawMarker();
    }

    public void setCurY(int index) {
        curY = index;
        drawMarker();
    }

    public void setMarkerIcon(Bitmap bitmap) {
        markerIcon = bitmap;
        drawMarker();
    }

    /**
     * The size is truncated to int when the bitmaps are created, and every point drawn so far is
     * discarded.
     */
    public void setWidth(float width) {
        bitmapWidth = width;
        // 初始化清空之前的遗留数据
        setBitmap(null);
    }

    public void setHeight(float height) {
        bitmapHeight = height;
        // 初始化清空之前的遗留数据
        setBitmap(null);
    }

    /**
     * Unlike setWidth and setHeight, this shows the new empty layers immediately instead of
     * waiting for the next drawPoints.
     */
    public void clearData() {
        setBitmap(null);
        ivPoint.setImageDrawable(layerDrawable);
    }

    /**
     * Each call allocates a fresh marker layer. The drawables wrap the very bitmaps later drawn
     * on, so canvas drawing shows after an invalidate.
     */
    private void setBitmap(Bitmap bitmap) {
        pointmap = bitmap;
        if (bitmap == null) {
            pointmap = Bitmap.createBitmap((int) bitmapWidth, (int) bitmapHeight, Bitmap.Config.ARGB_8888);
        }

        cachemap = Bitmap.createBitmap((int) bitmapWidth, (int) bitmapHeight, Bitmap.Config.ARGB_8888);
        Drawable first = new BitmapDrawable(getContext().getResources(), pointmap);
        Drawable second = new BitmapDrawable(getContext().getResources(), cachemap);
        Drawable[] lds = new Drawable[]{first, second};
        layerDrawable = new LayerDrawable(lds);
    }

    /**
     * Only stores the zoom; drawPoints applies it, converting transX/transY from grid indices to
     * pixels, when it first attaches a new layer stack.
     */
    public void scale(float scale, int transX, int transY) {
        // 初始化上次缩放的比例
        this.scaleRatio = scale;
        this.transX = transX;
        this.transY = transY;
    }

    /**
     * Replaces the outer matrix with a pure scale around grid cell (x, y); e.g. scale 6 becomes 4
     * and 0.5 becomes 1. The pooled matrix is released after its values are copied.
     */
    private void scaleByPoint(float scale, float x, float y) {
        final Matrix matrix = PinchImageView.matrixPool.acquire();
        float ratio = scale;
        if (scale > MAX_SCALE) {
            ratio = MAX_SCALE;
        }
        if (scale < MIN_SCALE) {
            ratio = MIN_SCALE;
        }
        matrix.postScale(ratio, ratio, (radius * 2 + space) * x, (radius * 2 + space) * y);
        ivPoint.mOuterMatrix.set(matrix);
        ivPoint.dispatchOuterMatrixChanged();
        PinchImageView.matrixPool.release(matrix);
        ivPoint.invalidate();
    }

    public void drawMarker() {
        if (cachemap != null) {
            canvas = new Canvas(cachemap);
            // CLEAR mode wipes the old marker, so at most one marker is ever visible.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // Centers the icon on the point: radius 2, space 1 gives pitch 5, so curX 3 with a 10
            // px icon yields 15 - 5 = 10. The half-size uses integer division.
            float x = curX * (radius * 2 + space) - markerIcon.getWidth() / 2;
            float y = curY * (radius * 2 + space) - markerIcon.getHeight() / 2;
            // With the initial -1 indices no marker is drawn.
            if (curX >= 0 && curY >= 0) {
                canvas.drawBitmap(markerIcon, x, y, null);
            }
            ivPoint.invalidate();
        }
    }

    public void drawPoints(List<PointData> list) {
        // An empty list draws nothing and leaves the zoom limits unchanged.
        if (pointmap != null && list.size() != 0) {
            canvas = new Canvas(pointmap);
            // drawPoint draws a dot of the stroke width, so each point is about 2 * radius across,
            // shaped by the cap.
            paint.setStrokeWidth(radius * 2 + 0.1f);
            paint.setStrokeCap(getStrokeCap());
            // Bounds start at the first point, then widen over the loop to the grid extent of all
            // points.
            int minX = list.get(0).getX(), maxX = list.get(0).getX(), minY = list.get(0).getY(), maxY = list.get(0).getY();
            for (PointData mPoint : list) {
                if (minX > mPoint.getX()) {
                    minX = mPoint.getX();
                }
                if (maxX < mPoint.getX()) {
                    maxX = mPoint.getX();
                }
                if (minY > mPoint.getY()) {
                    minY = mPoint.getY();
                }
                if (maxY < mPoint.getY()) {
                    maxY = mPoint.getY();
                }
                float x = (mPoint.getX()) * (radius * 2 + space);
                float y = mPoint.getY() * (radius * 2 + space);

                // Transparent paint in the default blend mode leaves existing pixels unchanged.
                // Any other string must be a format Color.parseColor accepts, or it throws.
                if ("transparent".equals(mPoint.getColor())) {
                    paint.setColor(Color.TRANSPARENT);
                } else {
                    paint.setColor(Color.parseColor(mPoint.getColor()));
                }
                canvas.drawPoint(x, y, paint);
            }

            // Limits are inset 20% on each side; x from 0 to 100 gives limits 20..80, times the
            // pitch.
            float offsetMinX = (maxX - minX) * 0.2f;
            float offsetMinY = (maxY - minY) * 0.2f;
            ivPoint.setLimitPoint((minX + offsetMinX) * (radius * 2 + space),
                    (maxX - offsetMinX) * (radius * 2 + space),
                    (minY + offsetMinY) * (radius * 2 + space),
                    (maxY - offsetMinY) * (radius * 2 + space)
            );
            // Later calls only invalidate; the first call after a rebuild attaches the layers and
            // applies the saved zoom.
            if (ivPoint.getDrawable() == layerDrawable) {
                ivPoint.invalidateDrawable(layerDrawable);
            } else {
                ivPoint.setBackgroundColor(Color.TRANSPARENT);
                ivPoint.setImageDrawable(layerDrawable);
                ivPoint.scaleByPoint(scaleRatio, transX * (radius * 2 + space), transY * (radius * 2 + space));
            }
        }
    }

    private Paint.Cap getStrokeCap() {
        return pointType.equals("circle") ? Paint.Cap.ROUND : Paint.Cap.SQUARE;
    }

    /**
     * Drops duplicates through a HashSet, modifying and returning the same list; the original
     * order is lost.
     */
    private List removeDuplicate(List list) {
        HashSet hashSet = new HashSet(list);
        list.clear();
        list.addAll(hashSet);
        return list;
    }
}
