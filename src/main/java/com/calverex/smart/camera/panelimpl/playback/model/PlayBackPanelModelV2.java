/*
 * Variant of the playback model whose day-cache lookup keeps only pieces that carry events, and
 * whose record switch is read from the device's record_switch data point.
 */
package com.calverex.smart.camera.panelimpl.playback.model;

import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.utils.L;

import java.util.ArrayList;
import java.util.List;

public class PlayBackPanelModelV2 extends PlayBackPanelModel{

    public PlayBackPanelModelV2(String devId) {
        super(devId);
    }

    /**
     * Walks the cached list from last to first, so a cached [A with events, B, C with events]
     * yields [C, A]. Returns null when the day is not cached, but an empty list when it is cached
     * with a null or event-free list.
     */
    @Override
    public List<TimePieceBean> getPlaybackTimeRangeBeansByDayFromCache(String day) {
        if (timePieceCache.containsKey(day)) {
            List<TimePieceBean> beans = new ArrayList<>();
            List<TimePieceBean> list = timePieceCache.get(day);
            if (list != null) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    TimePieceBean piece = list.get(i);
                    if (piece.hasEvents()) {
                        beans.add(piece);
                    }
                }
            }
            return beans;
        }
        return null;
    }

    @Override
    public boolean getRecordSwitch() {
        if(deviceManager == null){
            return false;
        }
        IThingMqttCameraDeviceManager ThingCameraDeviceManager = deviceManager;
        Boolean isOpen = ThingCameraDeviceManager.queryValueByDPCode("record_switch", Boolean.class);
        L.c(tag, "getRecordSwitch, isOpen=" + isOpen);
        // A missing or null data-point value counts as off.
        return isOpen == null ? false : isOpen;
    }
}
