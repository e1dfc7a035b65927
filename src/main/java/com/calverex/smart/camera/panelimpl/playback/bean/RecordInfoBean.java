/*
 * Bean that the playback helper fills through its setters from one page of device reply JSON.
 */
package com.calverex.smart.camera.panelimpl.playback.bean;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;

/**
 * 返回数据结果
 */
public class RecordInfoBean {
    /**
     * Number of items in this page; the helper treats zero as the end of the data.
     */
    private int count;
    /**
     * Total item count across all pages; paging continues while it exceeds the number of items
     * gathered so far.
     */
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
