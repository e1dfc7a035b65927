package com.calverex.smart.ipc.panel.api.bean;

import java.util.Map;

/**
 * The end of a timed download of a camera's recording: besides the time it took, it reports the
 * download's result text and whether it succeeded.
 */
public class DownloadTrackEventOut extends TrackEventOut {

    private final String result;
    private final Boolean success;

    public DownloadTrackEventOut(String devId, String result, Boolean success, String... eventNames) {
        super(devId, eventNames);
        this.result = result;
        this.success = success;
    }

    public String getResult() {
        return result;
    }

    public Boolean getSuccess() {
        return success;
    }

    @Override
    public void fillAttributes(Map<String, Object> attributes) {
        attributes.put("result", result);
        attributes.put("success", Boolean.TRUE.equals(success));
    }
}
