/*
 * Base holder for a voice-control body: the dialog id, -1 until parsed, and the ACK flag copied
 * from the message header.
 */
package com.tuya.sdk.ble.core.packet.bean;

public class AudioControlData {
    public int dialogId = -1;
    public boolean isAck;

    public int getDialogId() {
        return dialogId;
    }

    public boolean isAck() {
        return isAck;
    }

    public void setAck(boolean ack) {
        isAck = ack;
    }

    public void setDialogId(int dialogId) {
        this.dialogId = dialogId;
    }
}
