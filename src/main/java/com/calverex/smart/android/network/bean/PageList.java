package com.calverex.smart.android.network.bean;

import java.util.ArrayList;

/** One page of a list answer and the total count the cloud reports. */
public class PageList<T> {
    private ArrayList<T> list;
    private int totalCount;

    public ArrayList<T> getList() {
        return list;
    }

    public void setList(ArrayList<T> list) {
        this.list = list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
