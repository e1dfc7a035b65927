/*
 * Describes one speech-control request tied to a dialog id. The private constructor forces
 * creation through the static factories, and each factory sets exactly one RequestCmd plus at most
 * one extra int: status, state or stopCode. Fields that the chosen factory does not set keep their
 * default of 0 or null, so readers should check getCmd before trusting the other getters. There
 * are no setters, so a request cannot change once it is built.
 */
package com.calverex.smart.android.ble.api.audio;

import java.util.Arrays;

public class LEAudioRequest {

    private String dialogId;
    private RequestCmd cmd;
    private int status;
    private byte[] resultData;
    private int state;
    private int stopCode;

    private LEAudioRequest(String dialogId) {
        this.dialogId = dialogId;
    }

    public static LEAudioRequest createEndPointRequest(String dialogId) {
        LEAudioRequest request = new LEAudioRequest(dialogId);
        request.cmd = RequestCmd.ENDPOINT_SPEECH;
        return request;
    }

    /**
     * 请求传输数据的request
     */
    public static LEAudioRequest createProvideSpeechRequest(String dialogId) {
        LEAudioRequest request = new LEAudioRequest(dialogId);
        request.cmd = RequestCmd.PROVIDE_SPEECH;
        return request;
    }

    /**
     * The state value is stored as given, with no range check.
     */
    public static LEAudioRequest createSpeechStateRequest(String dialogId, int state) {
        LEAudioRequest request = new LEAudioRequest(dialogId);
        request.cmd = RequestCmd.NOTIFY_SPEECH_STATE;
        request.state = state;
        return request;
    }

    public static LEAudioRequest createStartSpeechRequest(String dialogId, int status) {
        LEAudioRequest request = new LEAudioRequest(dialogId);
        request.cmd = RequestCmd.START_SPEECH;
        request.status = status;
        return request;
    }

    /**
     * stopCode stays 0 in every other factory, so the getter alone cannot tell a stop code of 0
     * from an unset one.
     */
    public static LEAudioRequest createStopRequest(String dialogId, int stopCode) {
        LEAudioRequest request = new LEAudioRequest(dialogId);
        request.cmd = RequestCmd.STOP_SPEECH;
        request.stopCode = stopCode;
        return request;
    }

    public RequestCmd getCmd() {
        return cmd;
    }

    public String getDialogId() {
        return dialogId;
    }

    public byte[] getResultData() {
        return resultData;
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }

    public int getStopCode() {
        return stopCode;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the array contents, or null when resultData was never assigned.
        return "LEAudioRequest{" +
                "dialogId='" + dialogId + '\'' +
                ", cmd=" + cmd +
                ", status=" + status +
                ", resultData=" + Arrays.toString(resultData) +
                ", state=" + state +
                ", stopCode=" + stopCode +
                '}';
    }

    /**
     * Each of the five factories above maps to its own constant here.
     */
    public enum RequestCmd {
        START_SPEECH,

        /**
         * 提供数据，或者准备好接收数据
         */
        PROVIDE_SPEECH,

        /**
         * 结束语音输入
         */
        ENDPOINT_SPEECH,

        STOP_SPEECH,

        NOTIFY_SPEECH_STATE;
    }
}
