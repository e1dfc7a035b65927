/*
 * Renders a grid of coloured points, with a marker icon and a pile icon, into four stacked bitmaps
 * shown in a pinch-zoom image view. Grid coordinates become pixels by multiplying by the cell
 * pitch radius*2+space. redrawPoints repaints every stored point, then fills small enclosed
 * contours found natively in the point bitmap, then installs the layers, applies a one-time zoom
 * and redraws the marker and pile. Setters for size and pile icon rebuild the bitmaps through
 * createLayers, while radius, space, type and stroke width only take effect on the next
 * redrawPoints.
 */
package com.tuya.reactnativesweeper.view.pointMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.pointmap.ContoursResult;
import com.calverex.smart.pointmap.PathInfo;
import com.tuya.smart.panel.reactnative.view.pointMap.PinchImageView;
import com.tuya.smart.pointmap.PointJniUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.Layouts;
import unnamed.PointInfo;
import unnamed.ViewIds;

public class TYRCTPointView extends RelativeLayout {
    public final static String TAG = TYRCTPointView.class.getSimpleName();
    public Paint fillPaint = new Paint();
    public Paint strokePaint = new Paint();
    /**
     * Pixel size of each layer bitmap; changing it through setWidth or setHeight recreates all
     * layers.
     */
    public float viewWidth = 768;
    public float viewHeight = 768;
    /**
     * Accumulates every point passed to drawPoints until clearData, so each redraw repaints the
     * full history.
     */
    public List<PointInfo> pointList = new ArrayList<>();
    public float scale = 1;
    public int transX = 0;
    public int transY = 0;
    public float radius = 1;
    public float space = 0;
    public String pointType = "circle";
    public String pointColor;
    public String strokeColor;
    public float strokeWidth = 0;
    /**
     * Guards applyScale so the zoom happens once; this class sets it but never clears it,
     * clearData included.
     */
    public boolean translated = false;
    public int limitPointNum;
    /**
     * A 1x1 placeholder so getWidth and getHeight work before a real icon is set.
     */
    public Bitmap markerIcon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    /**
     * -1 marks no position; drawMarker still draws at the resulting negative offset, which falls
     * off the canvas.
     */
    public int markerX = -1;
    public int markerY = -1;
    public Bitmap pileIcon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    public int pileX = -1;
    public int pileY = -1;

    public Bitmap strokeBitmap;
    public Bitmap pointBitmap;
    public Bitmap markerBitmap;
    public Bitmap pileBitmap;
    public Drawable pointDrawable;
    public Drawable markerDrawable;
    public Drawable pileDrawable;
    public LayerDrawable layerDrawable;
    public Canvas drawCanvas;
    public Canvas strokeCanvas;
    public PinchImageView pinchImageView;

    public TYRCTPointView(Context context) {
        this(context, null);
    }

    public TYRCTPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TYRCTPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this view; pinchImageView must be set before createLayers,
        // which clears its drawable.
        pinchImageView = (PinchImageView) LayoutInflater.from(getContext()).inflate(Layouts.panel_rl_point_map, this).findViewById(ViewIds.iv_point_map);
        createLayers();
    }

    /**
     * 按点半径返回单个限制点对应的面积阈值
     *
     * @return
     */
    private int getPixelNum() {
        // Threshold per limited point, chosen by radius band; any radius above 4 returns 0, so
        // fillContours keeps no contour with a positive area.
        if (radius <= 1) {
            return 7;
        } else if (radius > 1 && radius <= 2) {
            return 23;
        } else if (radius > 2 && radius <= 3) {
            return 47;
        } else if (radius > 3 && radius <= 4) {
            return 79;
        }
        return 0;
    }

    private Paint.Cap getStrokeCap() {

        // Round caps make each point a disc and square caps a square, because points are drawn as
        // zero-length strokes.
        if (pointType.equals("circle")) {
            return Paint.Cap.ROUND;
        } else {
            return Paint.Cap.SQUARE;
        }
    }

    public void clearData() {
        L.i(TAG, "clearData is called ");
        pointList.clear();
        markerX = -1;
        markerY = -1;
        pileX = -1;
        pileY = -1;
        // The new bitmaps start blank, so the marker and pile disappear until they are set again.
        createLayers();
        pinchImageView.setImageDrawable(layerDrawable);
    }

    public void drawMarker() {
        if (markerBitmap == null) {
            return;
        }
        drawCanvas = new Canvas(markerBitmap);
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Centres the icon on its cell: with pitch 5, marker (10,4) and a 20x20 icon the top-left
        // is (40,10).
        float cx = markerX * (radius * 2 + space) - markerIcon.getWidth() / 2;
        float cy = markerY * (radius * 2 + space) - markerIcon.getHeight() / 2;
        String message = "drawMarker  cx=" + cx + " cy=" + cy;
        drawCanvas.drawBitmap(markerIcon, cx, cy, null);
        markerDrawable.invalidateSelf();
    }

    public void drawPile() {
        if (pileBitmap == null) {
            return;
        }
        drawCanvas = new Canvas(pileBitmap);
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Top-left sits on the cell, but the other layers are inset by half the icon size, so the
        // icon appears centred on the point.
        float cx = pileX * (radius * 2 + space);
        float cy = pileY * (radius * 2 + space);
        // Rejects the -1 unset position; the bitmap was already cleared above, so an unset pile
        // shows nothing.
        if (cx < 0 || cy < 0) return;
        drawCanvas.drawBitmap(pileIcon, cx, cy, null);
        pileDrawable.invalidateSelf();
    }

    public void drawPoints(List<PointInfo> data) {
        if (pointBitmap == null) return;
        if (data.size() == 0) return;
        // Points are appended, not replaced; an empty list returns before touching the bitmap.
        pointList.addAll(data);
        String message = "drawPoints is called data=" + data.size();
        redrawPoints();
    }

    public final void redrawPoints() {
        if (pointList == null || pointList.size() == 0) {
            return;
        }
        drawCanvas = new Canvas(pointBitmap);
        // Stroke width equals the diameter plus 0.1 so that, with zero space, neighbouring points
        // overlap slightly instead of leaving hairline gaps.
        fillPaint.setStrokeWidth(radius * 2 + 0.1f);
        fillPaint.setStrokeCap(getStrokeCap());

        strokeCanvas = new Canvas(strokeBitmap);
        if (strokeWidth > 0) {
            // Wider by strokeWidth on each side; the stroke layer sits below the point layer, so
            // only this margin shows as an outline.
            strokePaint.setStrokeWidth(radius * 2 + 0.1f + 2 * strokeWidth);
            strokePaint.setStrokeCap(getStrokeCap());
        }

        int minX = pointList.get(0).getX();
        int maxX = pointList.get(0).getX();
        int minY = pointList.get(0).getY();
        int maxY = pointList.get(0).getY();
        // Both layers are wiped because the whole list is repainted from scratch each time.
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        strokeCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (PointInfo pointInfo : pointList) {
            if (minX > pointInfo.getX()) {
                minX = pointInfo.getX();
            }
            if (maxX < pointInfo.getX()) {
                maxX = pointInfo.getX();
            }
            if (minY > pointInfo.getY()) {
                minY = pointInfo.getY();
            }
            if (maxY < pointInfo.getY()) {
                maxY = pointInfo.getY();
            }
            // Example: radius 2 and space 1 give pitch 5, so point (10,4) is drawn at (50,20).
            float px = pointInfo.getX() * (radius * 2 + space);
            float py = pointInfo.getY() * (radius * 2 + space);
            if ("transparent".equals(pointInfo.getColor())) {
                fillPaint.setColor(Color.TRANSPARENT);
            } else {
                try {
                    fillPaint.setColor(Color.parseColor(pointInfo.getColor().trim()));
                } catch (Exception e) {
                    L.e(TAG, "parseColor error,pointInfo.getColor():" + pointInfo.getColor());
                }
            }
            drawCanvas.drawPoint(px, py, fillPaint);
            if(!TextUtils.isEmpty(strokeColor) && strokeWidth > 0){
                strokeCanvas.drawPoint(px, py, strokePaint);
            }
        }
        // Shrinks the bounding box by 20% per side: minX 10 and maxX 60 give offset 10, bounds
        // 20..50, or 100..250 pixels at pitch 5.
        float offsetX = (maxX - minX) * 0.2f;
        float offsetY = (maxY - minY) * 0.2f;
        pinchImageView.setPointBounds((minX + offsetX) * (radius * 2 + space), (maxX - offsetX) * (radius * 2 + space), (minY + offsetY) * (radius * 2 + space), (maxY - offsetY) * (radius * 2 + space));

        // Must run after the points are painted, because the contour search reads pointBitmap.
        fillContours();
        // After createLayers the view holds no drawable, so a new layerDrawable is installed;
        // otherwise invalidating the existing one is enough.
        if (pinchImageView.getDrawable() == layerDrawable) {
            pinchImageView.invalidateDrawable(layerDrawable);
        } else {
            pinchImageView.setBackgroundColor(Color.TRANSPARENT);
            pinchImageView.setImageDrawable(layerDrawable);
        }
        applyScale();
        drawMarker();
        drawPile();
    }

    public final void fillContours() {
        // Hole filling is off unless a limit and a fill colour are both set; parseColor throws on
        // an invalid pointColor.
        if (limitPointNum <= 0 || pointColor == null) {
            return;
        }
        fillPaint.setColor(Color.parseColor(pointColor.trim()));
        // The FILL style set here stays on both paints after this method returns.
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.FILL);
        ArrayList<ArrayList<PathInfo>> result = new ArrayList<>();

        ContoursResult contoursData = PointJniUtil.find_contours(pointBitmap);
        ArrayList<ArrayList<Integer>> hierarchysList = contoursData.getHierarchysList();
        ArrayList<ArrayList<PathInfo>> contoursList = contoursData.getContoursList();
        float[] areaList = contoursData.getAreas();
        // With one or no contours nothing is filled.
        if (hierarchysList.size() > 1) {
            for (int i = 0; i < hierarchysList.size(); i++) {
                ArrayList<Integer> hierarchy = hierarchysList.get(i);
                // hierarchy: next, first_child, parent
                if (hierarchy.get(2) != 1 && hierarchy.get(3) != -1) {
                    // Example: radius 2 gives 23, so a limit of 5 fills qualifying contours under
                    // 115 pixels of area.
                    if (areaList[i] < getPixelNum() * limitPointNum) {
                        result.add(contoursList.get(i));
                    }
                }
            }
        }
        if (result.size() > 0) {
            String message = "fillPoint size=" + result.size();
            for (ArrayList<PathInfo> pointInfos : result) {
                drawCanvas.drawPath(buildContourPath(pointInfos), fillPaint);
                if(!TextUtils.isEmpty(strokeColor) && strokeWidth > 0){
                    // The path is rebuilt for the stroke layer rather than reusing the fill path.
                    strokeCanvas.drawPath(buildContourPath(pointInfos), strokePaint);
                }
            }
        }
    }

    public final Path buildContourPath(ArrayList<PathInfo> mContours) {
        Path outline = new Path();
        for (int index = 0; index < mContours.size(); index++) {
            if (index == 0) {
                // On an empty Path this acts as a move to the first vertex; a one-vertex contour
                // yields a path with no segments.
                outline.setLastPoint(mContours.get(index).getX(), mContours.get(index).getY());
            } else if (index == mContours.size() - 1) {
                outline.lineTo(mContours.get(index).getX(), mContours.get(index).getY());
                // Closes the outline by returning to the first vertex.
                outline.lineTo(mContours.get(0).getX(), mContours.get(0).getY());
            } else {
                outline.lineTo(mContours.get(index).getX(), mContours.get(index).getY());
            }
        }
        return outline;
    }

    public void refresh() {
        redrawPoints();
    }

    public void setScaleData(float scale, int transX, int transY) {
        this.scale = scale;
        this.transX = transX;
        this.transY = transY;
        String message = "scale data  is called x=" + transX + " y=" + transY + " scale=" + scale;
        applyScale();
    }

    public final void applyScale() {
        // Zooms once, only after the layers are shown, with both offsets positive and radius not
        // exactly 1; the focus point is the grid offset converted to pixels.
        if (transX > 0 && transY > 0 && !translated && pinchImageView.getDrawable() == layerDrawable && radius != 1) {
            L.i(TAG, "scale is  called transX=" + transX + " transY=" + transY + " scale=" + scale + "radius =" + radius);
            translated = true;
            pinchImageView.zoomTo(scale, transX * (radius * 2 + space), transY * (radius * 2 + space));
        }
    }


    public final void createLayers() {
        // Detaches the old drawable so redrawPoints knows to install the new one.
        pinchImageView.setImageDrawable(null);
        strokeBitmap = Bitmap.createBitmap((int) viewWidth, (int) viewHeight, Bitmap.Config.ARGB_8888);
        pointBitmap = Bitmap.createBitmap((int) viewWidth, (int) viewHeight, Bitmap.Config.ARGB_8888);
        // Larger by one icon size so a pile drawn at the right or bottom edge is not clipped.
        pileBitmap = Bitmap.createBitmap((int) viewWidth + pileIcon.getWidth(), (int) viewHeight + pileIcon.getHeight(), Bitmap.Config.ARGB_8888);
        markerBitmap = Bitmap.createBitmap((int) viewWidth, (int) viewHeight, Bitmap.Config.ARGB_8888);

        Drawable strokeDrawable = new BitmapDrawable(getContext().getResources(), strokeBitmap);
        pointDrawable = new BitmapDrawable(getContext().getResources(), pointBitmap);
        pileDrawable = new BitmapDrawable(getContext().getResources(), pileBitmap);
        markerDrawable = new BitmapDrawable(getContext().getResources(), markerBitmap);

        // Order is draw order: stroke at the bottom, then points, pile, and the marker on top.
        layerDrawable = new LayerDrawable(new Drawable[]{strokeDrawable, pointDrawable, pileDrawable, markerDrawable});

        // setLayerInset 需要 API 23；除地桩层外，其余各层偏移半个地桩图标大小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Index 2 is the pile layer; every other layer is shifted by half the pile icon, which
            // lines their pixels up with the centre of a pile drawn at the same cell.
            for (int i = 0; i < 4; i++) {
                if (i != 2) {
                    layerDrawable.setLayerInsetTop(i, pileIcon.getHeight() / 2);
                    layerDrawable.setLayerInsetLeft(i, pileIcon.getWidth() / 2);
                }
            }
        }
    }

    public void setMarkerPosition(int x, int y) {
        markerX = x;
        markerY = y;
        drawMarker();
    }

    public void setPilePosition(int x, int y) {
        pileX = x;
        pileY = y;
        drawPile();
    }

    public void setHeight(float height) {
        viewHeight = height;
        // Recreates blank layers; stored points show again only after redrawPoints or refresh.
        createLayers();
    }

    public void setLimitPointNum(int pointNum) {
        // Read only by fillContours, so it takes effect on the next redraw.
        limitPointNum = pointNum;
        L.i(TAG, "setLimitPointNum is called pointNum=" + pointNum);
    }

    public void setMarkerIcon(Bitmap bitmap) {
        markerIcon = bitmap;
        // Redraws only the marker layer; the points are left untouched.
        drawMarker();
    }

    public void setMaxScale(float scale) {
        pinchImageView.setMaxScale(scale);
    }

    public void setPileIcon(Bitmap bitmap) {
        pileIcon = bitmap;
        // Layers are rebuilt because the pile bitmap size and the insets depend on the icon size;
        // the points and marker layers come back blank.
        createLayers();
        drawPile();
    }

    public void setPointColor(String color) {
        pointColor = color;
    }

    public void setPointType(String type) {
        pointType = type;
    }

    public void setRadius(float r) {
        // Changes the pitch and the threshold band, but nothing is redrawn until redrawPoints.
        radius = r;
        String message = "setRadius radius = " + r;
    }

    public void setSpace(float s) {
        space = s;
    }

    public void setStrokeColor(String color) {
        strokeColor=color;
        // An empty or null colour leaves the previous paint colour but disables stroke drawing
        // through the strokeColor checks; parseColor throws on an invalid string.
        if(!TextUtils.isEmpty(color)){
            strokePaint.setColor(Color.parseColor(color.trim()));
        }
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        String message = "setStrokeWidth width=" + width;
    }

    public void setWidth(float width) {
        viewWidth = width;
        // Same rebuild as setHeight, so the view is blank until the next redraw.
        createLayers();
    }
}
