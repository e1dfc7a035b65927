/*
 * Carries a map point-selection report: an integer type and a list of entries, each holding an id,
 * a text content and one point.
 */
package com.calverex.reactnativesweeper.bean;

import android.graphics.PointF;

import java.util.List;

/**
 * 概要: 地图选点上报 实体类
 */
public class MapAppointBean {

    private int type;

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class DataBean {

        private String id;
        /**
         * Reuses MapTypeAreaBean.ContentBean, which holds only a text string.
         */
        private MapTypeAreaBean.ContentBean content;
        /**
         * Despite the plural name, this is a single PointF, stored by reference.
         */
        private PointF points;


        public MapTypeAreaBean.ContentBean getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public PointF getPoints() {
            return points;
        }

        public void setContent(MapTypeAreaBean.ContentBean content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPoints(PointF points) {
            this.points = points;
        }


    }
}
