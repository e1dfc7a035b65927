/*
 * Holds an ispoly flag and a flat Integer array of coordinates, and derives from that array a list
 * of AnchorPoint x,y pairs. setPoints rebuilds the pair list right away, and getPointList rebuilds
 * it lazily when it is missing or empty. The derived list is excluded from fastjson serialization,
 * so only ispoly and points are written.
 */
package com.tuya.smart.ipc.panelmore.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraMotionRegionBean {

    private int ispoly;
    private Integer[] points;

    @JSONField(serialize = false)
    private List<AnchorPoint> pointList;

    /**
     * Pairs each odd index with the element before it. For example, points {10, 20, 30, 40, 50}
     * gives (10,20) and (30,40), and the unpaired 50 is dropped. A null element fails on unboxing.
     */
    private void updatePointList() {
        pointList = new ArrayList<>();
        if (null == points || points.length == 0) {
            return;
        }
        for (int i = 0; i < points.length; i++) {
            if (i % 2 == 1 && i > 0) {
                pointList.add(new AnchorPoint(points[i - 1], points[i]));
            }
        }
    }

    public int getIspoly() {
        return ispoly;
    }

    public void setIspoly(int ispoly) {
        this.ispoly = ispoly;
    }

    public Integer[] getPoints() {
        return points;
    }

    public void setPoints(Integer[] points) {
        this.points = points;
        updatePointList();
    }

    public List<AnchorPoint> getPointList() {
        // With null or empty points the rebuilt list stays empty, so every such call rebuilds it
        // again.
        if (pointList == null || pointList.isEmpty()) {
            updatePointList();
        }
        return pointList;
    }

    @Override
    public String toString() {
        return "CameraMotionRegionBean{" +
                "ispoly=" + ispoly +
                ", points=" + Arrays.toString(points) +
                '}';
    }

    public static class AnchorPoint {
        private float x;
        private float y;

        public AnchorPoint() {
        }

        public AnchorPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        @Override
        public String toString() {
            return "AnchorPoint{" +
                    "x=" + x +
                    ", y=" + y +
                    '}';
        }
    }
}
