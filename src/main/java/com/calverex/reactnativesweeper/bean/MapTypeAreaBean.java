/*
 * Holds area points returned for a map: an integer type and a list of DataBean entries, each with
 * an id, pixel, text content, order, extend string and PointF list. ContentBean carries only a
 * text and is also used by MapAppointBean entries. The toString methods produce readable dumps of
 * the whole structure.
 */
package com.calverex.reactnativesweeper.bean;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 概要: 返回的区域点位
 */
public class MapTypeAreaBean {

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

    @NonNull
    @Override
    public String toString() {
        // A null list is printed explicitly as "null"; otherwise the list's toString prints each
        // DataBean. Example: type 2 with no data gives "type:2 data:null".
        return "type:"+this.type +" data:" + (null == this.data ? "null" : this.data.toString());
    }

    public static class DataBean {

        private String id;
        private String pixel;
        private ContentBean content;
        /**
         * An int, so an entry whose order is never set reads 0.
         */
        private int order;
        private String extend;
        private List<PointF> points;

        public ContentBean getContent() {
            return content;
        }

        public String getExtend() {
            return extend;
        }

        public String getId() {
            return id;
        }

        public int getOrder() {
            return order;
        }

        public String getPixel() {
            return pixel;
        }

        public List<PointF> getPoints() {
            return points;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public void setExtend(String extend) {
            this.extend = extend;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setPixel(String pixel) {
            this.pixel = pixel;
        }

        public void setPoints(List<PointF> points) {
            this.points = points;
        }

        @Override
        public String toString() {
            // ContentBean does not override toString, so the content part shows the default Object
            // form of class name and hash rather than the text.
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", pixel='" + pixel + '\'' +
                    ", content=" + content +
                    ", points=" + points +
                    ", extend='" + extend + '\'' +
                    ", order=" + order +
                    '}';
        }
    }

    /**
     * A static nested class, so it can be created without an outer object, unlike
     * MapAreaData.ZoomFactorBean.
     */
    public static class ContentBean {

        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
