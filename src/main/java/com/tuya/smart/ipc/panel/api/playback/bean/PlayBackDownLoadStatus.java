/*
 * One step of a playback download as reported: whether it succeeded, which phase it is in (start,
 * manual stop, progress, finish), and an untyped object carrying that phase's payload, all fixed
 * at construction.
 */
package com.tuya.smart.ipc.panel.api.playback.bean;

public class PlayBackDownLoadStatus {

    public enum DownLoadStatus {
        START,         //开始
        STOP,          //手动关闭
        PROGRESS,      //进度
        FINISH         //完成
    }

    private boolean success;
    private Object object;
    private DownLoadStatus status;

    /**
     * Mind the order: status comes before the payload object.
     */
    public PlayBackDownLoadStatus(boolean success, DownLoadStatus status, Object object) {
        this.success = success;
        this.status = status;
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public DownLoadStatus getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "PlayBackDownLoadStatus{" +
                "success=" + success +
                ", object=" + object +
                ", status=" + status +
                '}';
    }

}
