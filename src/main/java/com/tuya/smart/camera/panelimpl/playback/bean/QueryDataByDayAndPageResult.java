/*
 * Carries the outcome of one day query: whether it ended without a failure callback, plus the
 * fragment and event time pieces collected. The lists are held by reference, not copied.
 */
package com.tuya.smart.camera.panelimpl.playback.bean;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;

public class QueryDataByDayAndPageResult {

    /**
     * False only when a camera callback reported failure. The lists may still hold pages gathered
     * before that failure.
     */
    private boolean success;

    private List<TimePieceBean> fragmentTimeList;
    private List<TimePieceBean> eventTimeList;

    public QueryDataByDayAndPageResult(boolean success, List<TimePieceBean> fragmentTimeList, List<TimePieceBean> eventTimeList) {
        this.success = success;
        this.fragmentTimeList = fragmentTimeList;
        this.eventTimeList = eventTimeList;
    }

    public List<TimePieceBean> getEventTimeList() {
        return eventTimeList;
    }

    public List<TimePieceBean> getFragmentTimeList() {
        return fragmentTimeList;
    }

    public boolean isSuccess() {
        return success;
    }
}
