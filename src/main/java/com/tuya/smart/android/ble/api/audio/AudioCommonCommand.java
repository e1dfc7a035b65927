/*
 * Builds a common audio command from a CMD kind plus an optional payload. The clear factory leaves
 * data null, while the notify factory packs three bytes.
 */
package com.tuya.smart.android.ble.api.audio;

public class AudioCommonCommand {
    public enum CMD{
        CLEAR_TOKEN,NOTIFY,OTHER
    }
    private CMD subCmd;
    private byte[] data;

    public AudioCommonCommand(CMD cmd){
        this.subCmd=cmd;
    }

    public static AudioCommonCommand buildClearCommand(){
        return new AudioCommonCommand(CMD.CLEAR_TOKEN);
    }

    /**
     * The payload is pid, then the WiFi flag, then the ACK flag, with each flag stored as 1 or 0.
     * pid is cast to byte, so only its low eight bits survive; for example, 300 becomes 44.
     */
    public static AudioCommonCommand buildNotifyCommand(int pid,boolean isWiFiExit,boolean isSupportACK){
        AudioCommonCommand audioCommonCommand = new AudioCommonCommand(CMD.NOTIFY);
        audioCommonCommand.setData(new byte[]{(byte) pid, (byte) (isWiFiExit?1:0), (byte) (isSupportACK?1:0)});
        return audioCommonCommand;
    }

    public byte[] getData() {
        return data;
    }

    public CMD getSubCmd() {
        return subCmd;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setSubCmd(CMD subCmd) {
        this.subCmd = subCmd;
    }
}
