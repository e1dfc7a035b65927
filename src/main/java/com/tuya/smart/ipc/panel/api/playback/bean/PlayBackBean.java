/*
 * Holds a list of time slices together with the slice that is current. Both are set once in the
 * constructor and only read afterward, and the list is stored as passed, not copied.
 */
package com.tuya.smart.ipc.panel.api.playback.bean;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;

public class PlayBackBean {
    private List<TimePieceBean> timePieceBeans;
    private TimePieceBean currentTimePieceBean;

    public PlayBackBean(List<TimePieceBean> timePieceBeans, TimePieceBean timePieceBean) {
        this.timePieceBeans = timePieceBeans;
        this.currentTimePieceBean = timePieceBean;
    }

    public TimePieceBean getCurrentTimePieceBean() {
        return currentTimePieceBean;
    }

    public List<TimePieceBean> getTimePieceBeans() {
        return timePieceBeans;
    }
}
