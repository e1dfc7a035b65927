/*
 * Holds one page of a time-slice answer, parsed by fastjson. The query helper treats a count of
 * zero as the end of the data. It keeps requesting pages while totalCnt is greater than the number
 * of pieces collected so far.
 */
package com.tuya.smart.camera.panelimpl.playback.bean;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;

public class RecordInfoBean {

    private int count;
    private long totalCnt;
    private List<TimePieceBean> items;

    public int getCount() {
        return count;
    }

    public List<TimePieceBean> getItems() {
        return items;
    }

    public long getTotalCnt() {
        return totalCnt;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(List<TimePieceBean> items) {
        this.items = items;
    }

    public void setTotalCnt(long totalCnt) {
        this.totalCnt = totalCnt;
    }

    @Override
    public String toString() {
        return "RecordInfoBean{" +
                "count=" + count +
                ", totalCnt=" + totalCnt +
                ", items=" + items +
                '}';
    }
}
