/*
 * Mutable holder for a reply to a common audio command: a sub-command number and a status, both 0
 * until set.
 */
package com.tuya.smart.android.ble.api.audio;

public class AudioCommnonResponse {
    private int subCmd;
    private int status;

    public int getStatus() {
        return status;
    }

    public int getSubCmd() {
        return subCmd;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubCmd(int subCmd) {
        this.subCmd = subCmd;
    }
}
