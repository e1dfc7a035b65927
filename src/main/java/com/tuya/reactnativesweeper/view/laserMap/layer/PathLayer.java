/*
 * Turns lists of LaserPoint into coloured polylines, one Path and one stroke Paint per colour key,
 * and draws each path through the display matrix. setNewPathList colours by skip flag: key "0"
 * uses mPathColor and key "1" is transparent. setPathWithType colours by point type from a
 * "dataColors" map. Both entry points clear the paths, create paths and paints keyed like the
 * colour map, and walk the points from last to first. The origin is added when paths are built, so
 * setOriginPoint replays whichever builder ran last. setPathColor must come before setNewPathList
 * for the visible colour to be used.
 */
package com.tuya.reactnativesweeper.view.laserMap.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.reactnativesweeper.view.laserMap.LaserPoint;
import com.tuya.reactnativesweeper.view.laserMap.MatrixUtils;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtil;

/**
 * 画path 的layer 类
 */
public class PathLayer extends LaserBaseLayer {

    private String mPathColor;
    private static final int PATH_LAYER = 2;
    /**
     * Filled only by the deprecated setPathList; draw never reads it.
     */
    private Path mPath; // 未变换的path
    /**
     * Reused as scratch output for every path on each draw, so no new Path is allocated per frame.
     */
    private Path mTransformPath; // 变换之后的path
    private float mPathWidth;
    private List<PointF> mPathList;
    private List<LaserPoint> mPointList;
    /**
     * paths and paints share the same keys; draw looks up each path's paint by its key.
     */
    private Map<String, Path> paths;
    private Map<String, Paint> paints;
    /**
     * Last map passed to setPathWithType, kept so setOriginPoint can rebuild typed paths.
     */
    private HashMap currentPoint;
    /**
     * Only takes effect when paints are built; paints are cached, so toggling it later
     * changes nothing until the color keys change.
     */
    private volatile boolean isSmoothed = false;


    /**
     * Picks which builder setOriginPoint replays: true for setPathWithType, false for
     * setNewPathList.
     */
    private boolean drawWithType = false;

    public PathLayer() {
        super(PATH_LAYER);
        // 初始化 源 和 终点path
        mPath = new Path();
        mTransformPath = new Path();
    }

    public void setIsSmoothed(boolean isSmoothed) {
        this.isSmoothed = isSmoothed;
    }

    @Override
    public void draw(Canvas canvas, Matrix showMatrix, Matrix canvasMatrix) {
        if (!isInit()) {
            L.w(LaserBaseLayer.TAG, "Not init PathLayer draw nothing");
            return;
        }
        if (paints == null || paths == null || paths.size() == 0) {
            return;
        }
        // Stroke width follows the canvas scale, e.g. width 2 at scale 3 gives 6-pixel lines;
        // every paint gets the same width.
        setAllPaintWidth(mPathWidth * MatrixUtils.getScaleX(canvasMatrix));
        // 原始path 上的点，应用上矩阵得到变换后的mTransformPath
        for (Iterator<Map.Entry<String, Path>> it = paths.entrySet().iterator(); it.hasNext(); ) {
            mTransformPath.reset();
            Map.Entry<String, Path> item = it.next();
            item.getValue().transform(showMatrix, mTransformPath);
            canvas.drawPath(mTransformPath, paints.get(item.getKey()));
        }
    }


    public void setPathColor(String mPathColor) {
        // A null colour throws NullPointerException here, from trim().
        this.mPathColor = mPathColor.trim();
    }

    public void setPathWidth(float width) {
        mPathWidth = width;
    }

    /**
     * 设置path 点
     */
    @Deprecated
    public void setPathList(List<PointF> pathPointList) {
        mPathList = pathPointList;
        // 整个要绘制 之前先清空
        mPath.reset();
        if (!isInit()) {
            L.w(LaserBaseLayer.TAG, "setPathList  not  init ");
            return;
        }
        if (CollectionUtil.isEmpty(mPathList)) {
            return;
        }
        L.i(LaserBaseLayer.TAG, "setPathList is called = " + mPathList.size());
        for (int i = 0; i < mPathList.size(); i++) {
            if (i == 0) { //起始点
                mPath.setLastPoint(mPathList.get(i).x + getOriginPoint().x, mPathList.get(i).y + getOriginPoint().y);
                continue;
            }
            //连线操作
            mPath.lineTo(mPathList.get(i).x + getOriginPoint().x, mPathList.get(i).y + getOriginPoint().y);
        }
    }

    /**
     * Returns the index of the last point whose skip is 0, or 0 if there is none or the list is
     * empty, e.g. skips [1,0,1] give 1 and [1,1] give 0.
     */
    public int getLastPointToDraw(List<LaserPoint> pathPointList) {
        int endPoint = 0;
        for (int i = pathPointList.size() - 1; i >= 0; i--) {
            if (pathPointList.get(i).skip == 0) {
                endPoint = i;
                break;
            }
        }
        return endPoint;
    }

    /**
     * Drops only points with skip 1; every other skip value is kept, in order.
     */
    public List<PointF> getPathList(List<LaserPoint> pathPointList) {
        List<PointF> pointFList = new ArrayList<>();

        for (LaserPoint laserPoint : pathPointList) {
            if (laserPoint.skip == 1) {
                continue;
            }
            pointFList.add(laserPoint.getPointF());
        }
        return pointFList;
    }


    public void setNewPathList(List<LaserPoint> pathPointList) {
        if (pathPointList != null) {
            L.e(LaserBaseLayer.TAG, "setNewPathList size=" + pathPointList.size());
        }
        // The list is stored before the readiness check so a later setOriginPoint can rebuild from
        // it.
        mPointList = pathPointList;
        clearPath();
        if (!isInit()) {
            L.w(LaserBaseLayer.TAG, "setPathList  not  init ");
            return;
        }
        if (CollectionUtil.isEmpty(pathPointList)) {
            return;
        }
        // Only "dataColors" is read back below; skip 0 maps to mPathColor and skip 1 to a fully
        // transparent colour, so skipped stretches are built but not seen.
        HashMap hashMap = new HashMap();
        if (pathPointList.size() != 0) {
            hashMap.put("x", pathPointList.get(pathPointList.size() - 1).x);
            hashMap.put("y", pathPointList.get(pathPointList.size() - 1).y);
            hashMap.put("skip", pathPointList.get(pathPointList.size() - 1).skip);
            JSONObject colorJSON = new JSONObject();
            colorJSON.put("0", mPathColor);
            colorJSON.put("1", "#00000000");
            hashMap.put("dataColors", colorJSON);
        }
        if (!hashMap.containsKey("dataColors")) {
            return;
        }
        // The JSON round trip turns the JSONObject into a plain HashMap of colour key to colour
        // string.
        HashMap newCurrentPoint = JSON.parseObject(((JSONObject) hashMap.get("dataColors")).toJSONString(), HashMap.class);
        if (newCurrentPoint != null && newCurrentPoint.size() != 0) {
            drawWithType = false;
            initPath(newCurrentPoint);
            if (!initPaint(newCurrentPoint)) {
                return;
            }
            buildPathBySkip(pathPointList);
            return;
        } else {
            String error = "setPathWithType dataColors error:" + hashMap.toString();
        }
    }

    /**
     * 按点的类型构建不同颜色的路径
     */
    public boolean setPathWithType(List<LaserPoint> pathPointList, HashMap hashMap) {
        // Paths are cleared before any check, so a false return leaves nothing to draw; the map is
        // stored even when null.
        clearPath();
        currentPoint = hashMap;
        if (hashMap == null || !hashMap.containsKey("dataColors")) {
            return false;
        }
        if (CollectionUtil.isEmpty(pathPointList)) {
            return false;
        }
        // "dataColors" must be a fastjson JSONObject because of this cast, and each point's type
        // must match one of its keys.
        HashMap newCurrentPoint = JSON.parseObject(((JSONObject) hashMap.get("dataColors")).toJSONString(), HashMap.class);
        if (newCurrentPoint != null && newCurrentPoint.size() != 0) {
            drawWithType = true;
            initPath(newCurrentPoint);
            if (!initPaint(newCurrentPoint)) {
                return false;
            }
            buildPath(pathPointList);
            return true;
        } else {
            String error = "setPathWithType dataColors error:" + hashMap.toString();
        }
        return false;
    }

    private void setAllPaintWidth(float width) {
        for (Map.Entry<String, Paint> item : paints.entrySet()) {
            item.getValue().setStrokeWidth(width);
        }
    }


    /**
     * Paints are rebuilt only when the color keys change; otherwise the new colors are ignored.
     * An empty color returns false and drops the partly filled map.
     */
    private boolean initPaint(HashMap hashMap) {
        // Comparing key sets: keys {"0","1"} on both calls keep the old paints.
        if (paints != null && paints.size() > 0 && paints.keySet().equals(hashMap.keySet())) {
            return true;
        }
        paints = new HashMap();
        // 起到圆滑线的作用
        CornerPathEffect cornerPathEffect = new CornerPathEffect(15);

        for (Iterator<Map.Entry<String, String>> it = hashMap.entrySet().iterator(); it.hasNext(); ) {
            Paint pathPaint = new Paint();
            // 画笔的样式为描边模式
            pathPaint.setStyle(Paint.Style.STROKE);
            // antiAlias 算法将加入像素周围的颜色信息，它会让你的轮廓看起来圆润一些
            pathPaint.setAntiAlias(true);
            if (isSmoothed) {
                // 使用CornerPathEffect 让路径转折处圆滑
                pathPaint.setPathEffect(cornerPathEffect);
            }
            Map.Entry<String, String> item = it.next();
            if (TextUtils.isEmpty(item.getValue())) {
                paints = null;
                return false;
            }
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            pathPaint.setColor(Color.parseColor(item.getValue()));
            paints.put(item.getKey(), pathPaint);
        }
        String a = "paths size:" + paints.size() + " " + paints.toString();
        return true;
    }

    /**
     * Paths are rebuilt when the color keys change; otherwise the existing paths are kept.
     */
    private void initPath(HashMap hashMap) {
        if (paths != null && paths.size() > 0 && paths.keySet().equals(hashMap.keySet())) {
            return;
        }
        paths = new HashMap();
        for (Iterator<Map.Entry<String, String>> it = hashMap.entrySet().iterator(); it.hasNext(); ) {
            Path pathPaint = new Path();
            Map.Entry<String, String> item = it.next();
            paths.put(item.getKey(), pathPaint);
        }
        String a = "paths size:" + paths.size() + " " + paths.toString();
    }

    /**
     * Resets each path but keeps the map, so the same keys can be reused by initPath without
     * reallocating.
     */
    private void clearPath() {
        if (paths == null || paths.size() == 0) {
            return;
        }
        for (Iterator<Path> it = paths.values().iterator(); it.hasNext(); ) {
            Path item = it.next();
            item.reset();
        }
    }
    private Path getTypePath(String type) {
        return paths.get(type);
    }

    /**
     * Walks from the last point to the first. The last point seeds its type's path, or the
     * previous point's type if its own has none. A point of the same type extends the current
     * path. A type change first draws the joining segment in the old type's colour, then starts
     * the new type's path at that point. For types A,B,B at indexes 0,1,2, index 2 seeds B, index
     * 1 extends B, and index 0 ends B at p0 and moves A to p0. Every type met after the first step
     * must be a key of the colour map.
     */
    private void buildPath(List<LaserPoint> pathPointList) {
        mPointList = pathPointList;
        if (!isInit()) {
            L.w(LaserBaseLayer.TAG, "setPathList  not  init ");
            return;
        }
        if (CollectionUtil.isEmpty(pathPointList)) {
            return;
        }
        L.i(LaserBaseLayer.TAG, "setPathList is called = " + mPointList.size());
        String oldType = "";
        for (int i = mPointList.size() - 1; i >= 0; i--) {
            if (i == mPointList.size() - 1) { //起始点,逆向构建
                String a = "current point :" + mPointList.get(i).toString();
                oldType = mPointList.get(i).type;
                Path typePath = getTypePath(mPointList.get(i).type);
                if (typePath == null && (i - 1) >= 0) {
                    oldType = mPointList.get(i - 1).type;
                    typePath = getTypePath(mPointList.get(i - 1).type);
                }
                // If neither of the last two points has a path, the first segment starts from the
                // path's default start point.
                if (typePath != null)
                    typePath.setLastPoint(mPointList.get(i).x + getOriginPoint().x, mPointList.get(i).y + getOriginPoint().y);
                continue;
            }
            //连线操作，类型变化时切换到新类型的path
            if (oldType.equals(mPointList.get(i).type)) {
                getTypePath(mPointList.get(i).type).lineTo(mPointList.get(i).x + getOriginPoint().x,
                        mPointList.get(i).y + getOriginPoint().y);
            } else {
                getTypePath(oldType).lineTo(mPointList.get(i).x + getOriginPoint().x,
                        mPointList.get(i).y + getOriginPoint().y);
                getTypePath(mPointList.get(i).type).moveTo(mPointList.get(i).x + getOriginPoint().x,
                        mPointList.get(i).y + getOriginPoint().y);
            }
            oldType = mPointList.get(i).type;
        }
    }

    /**
     * Coordinates include the origin at build time, so a new origin requires rebuilding from the
     * stored points.
     */
    @Override
    public void setOriginPoint(PointF originPoint) {
        super.setOriginPoint(originPoint);
        if (drawWithType) {
            setPathWithType(mPointList, currentPoint);
        } else {
            setNewPathList(mPointList);
        }
    }

    /**
     * Same backward walk as buildPath, keyed by the skip value as a string. For skips [0,0,1,1],
     * indexes 3 and 2 go on the transparent "1" path, index 1 ends "1" and starts "0", and index 0
     * extends "0"; the segment between indexes 2 and 1 is therefore transparent.
     */
    private void buildPathBySkip(List<LaserPoint> pathPointList) {
        mPointList = pathPointList;
        if (!isInit()) {
            L.w(LaserBaseLayer.TAG, "setPathList  not  init ");
            return;
        }
        if (CollectionUtil.isEmpty(pathPointList)) {
            return;
        }
        L.i(LaserBaseLayer.TAG, "setPathList is called = " + mPointList.size());
        int oldSkip = 0;
        for (int i = mPointList.size() - 1; i >= 0; i--) {
            if (i == mPointList.size() - 1) { //起始点,逆向构建
                String a = "current point :" + mPointList.get(i).toString();
                Path typePath = getTypePath(mPointList.get(i).skip + "");
                oldSkip = mPointList.get(i).skip;
                if (typePath == null && (i - 1) >= 0) {
                    oldSkip = mPointList.get(i - 1).skip;
                    typePath = getTypePath(mPointList.get(i - 1).skip + "");
                }
                if (typePath != null)
                    typePath.setLastPoint(mPointList.get(i).x + getOriginPoint().x, mPointList.get(i).y + getOriginPoint().y);
                continue;
            }
            //连线操作，skip 变化时切换到新的path
            if (oldSkip == mPointList.get(i).skip) {
                getTypePath(mPointList.get(i).skip + "").lineTo(mPointList.get(i).x + getOriginPoint().x,
                        mPointList.get(i).y + getOriginPoint().y);
            } else {
                getTypePath(oldSkip + "").lineTo(mPointList.get(i).x + getOriginPoint().x,
                        mPointList.get(i).y + getOriginPoint().y);
                getTypePath(mPointList.get(i).skip + "").moveTo(mPointList.get(i).x + getOriginPoint().x,
                        mPointList.get(i).y + getOriginPoint().y);
            }
            oldSkip = mPointList.get(i).skip;
        }
    }
}
