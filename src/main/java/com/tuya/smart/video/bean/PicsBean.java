package com.tuya.smart.video.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of pictures to page through, and the one shown first.
 */
public class PicsBean {
    private List<String> urls = new ArrayList<>();
    private int selectIndex;

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls == null ? new ArrayList<String>() : urls;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }
}
