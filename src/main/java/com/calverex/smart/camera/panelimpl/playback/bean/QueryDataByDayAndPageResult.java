/*
 * Immutable outcome of one day's time-line query: a success flag plus the periodic-recording and
 * event lists, stored by reference so later changes to those lists show through the getters.
 */
package com.calverex.smart.camera.panelimpl.playback.bean;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;

public class QueryDataByDayAndPageResult {

    /**
     * False when a paging request failed; the lists then hold whatever was gathered before the
     * failure.
     */
    private boolean success;

    /**
     * 周期视频数据
     */
    private List<TimePieceBean> fragmentTimeList;

    /**
     * 事件视频数据
     */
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
