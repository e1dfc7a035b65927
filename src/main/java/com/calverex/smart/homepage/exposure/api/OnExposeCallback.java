package com.calverex.smart.homepage.exposure.api;

import android.view.View;

import java.util.List;

/** Receives the positions that came into view and their item views (parallel lists). */
public interface OnExposeCallback {

    void onExpose(List<Integer> exposeRangeList, List<View> itemView);
}
