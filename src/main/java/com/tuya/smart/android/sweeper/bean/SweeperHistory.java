package com.tuya.smart.android.sweeper.bean;

import java.util.List;

/** A page of a sweeper's cleaning records (each a map file and its route). */
public class SweeperHistory {
    private int totalCount;
    private List<SweeperPathBean> datas;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<SweeperPathBean> getDatas() {
        return datas;
    }

    public void setDatas(List<SweeperPathBean> datas) {
        this.datas = datas;
    }
}
