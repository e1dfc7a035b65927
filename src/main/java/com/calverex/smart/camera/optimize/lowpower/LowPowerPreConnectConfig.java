/*
 * Holds the low-power pre-connect settings that fastjson binds from the
 * lowPowerPreconnectConfig.json asset, and @Keep preserves the field and accessor names the
 * binding matches. connectDuration is in seconds and connectMaxCount 0 means no limit. A key
 * absent from the JSON leaves its field at 0.
 */
package com.calverex.smart.camera.optimize.lowpower;

import androidx.annotation.Keep;

@Keep
public class LowPowerPreConnectConfig {

    private int connectDuration;
    private int connectMaxCount;
    private int sessionMinCount;

    public int getConnectDuration() {
        return this.connectDuration;
    }

    public int getConnectMaxCount() {
        return this.connectMaxCount;
    }

    public int getSessionMinCount() {
        return this.sessionMinCount;
    }

    public void setConnectDuration(int connectDuration) {
        this.connectDuration = connectDuration;
    }

    public void setConnectMaxCount(int connectMaxCount) {
        this.connectMaxCount = connectMaxCount;
    }

    public void setSessionMinCount(int sessionMinCount) {
        this.sessionMinCount = sessionMinCount;
    }

}
