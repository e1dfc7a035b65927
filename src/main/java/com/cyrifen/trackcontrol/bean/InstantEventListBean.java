/*
 * Data holder for the instant-event response: one list of event code strings, filled by fastjson
 * from the server reply or from the cached preference JSON. @Keep preserves the names that the
 * JSON mapping depends on.
 */
package com.cyrifen.trackcontrol.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class InstantEventListBean {
    List<String> microCodeTrackEventVOList;

    public List<String> getMicroCodeTrackEventVOList() {
        return microCodeTrackEventVOList;
    }

    public void setMicroCodeTrackEventVOList(List<String> microCodeTrackEventVOList) {
        this.microCodeTrackEventVOList = microCodeTrackEventVOList;
    }
}
