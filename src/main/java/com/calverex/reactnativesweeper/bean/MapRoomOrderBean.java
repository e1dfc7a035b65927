/*
 * Carries a room-ordering report: an integer type and a list of entries, each with an integer
 * order, an extend string and a pixel string.
 */
package com.calverex.reactnativesweeper.bean;

import java.util.List;

/**
 * 概要: 地图区域排序 ，上报点实体类
 */
public class MapRoomOrderBean {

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

        /**
         * An int, so an entry whose order is never set reads 0.
         */
        private int order;
        private String extend;
        private String pixel;

        public String getExtend() {
            return extend;
        }

        public int getOrder() {
            return order;
        }

        public String getPixel() {
            return pixel;
        }

        public void setExtend(String extend) {
            this.extend = extend;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setPixel(String pixel) {
            this.pixel = pixel;
        }


    }
}
