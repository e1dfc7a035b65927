package com.tuya.smart.homepage.exposure.api;

import android.view.View;

import java.util.List;

/**
 * description: 曝光信息
 */

public interface OnExposeCallback {

    /**
     * 事件上报
     */
    void onExpose(List<Integer> exposeRangeList, List<View> itemView);

}
