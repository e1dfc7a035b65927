/*
 * Response to syncPresetData. It identifies the sync task by taskId, with an integer status and
 * timeout, and names the home and room involved. It also flags whether templates were added or
 * relations removed, and whether template changes are still waiting for a sync.
 * PresetSyncResultRespBean extends it for fetchLightPresetDataSyncResult, so starting a sync and
 * querying its result share one layout.
 */
package com.calverex.light.android.scene.bean;

import java.io.Serializable;

public class PresetSyncRespBean implements Serializable {

    /**
     * 是否有增删及虚拟分组伴随关系变化
     */
    private boolean hasDeviceTemplateAddOrRelayRemove;


    /**
     * 是否存在未触发同步的预置变更
     */
    private boolean hasTemplateChangeOngoing;


    /**
     * 家庭id
     */
    private long ownerId;

    /**
     * 房间id
     */
    private long roomId;


    /**
     * 同步任务id
     */
    private String taskId;


    /**
     * 同步任务状态
     */
    private int taskStatus;


    /**
     * 同步超时时间
     */
    private int timeout;


    /**
     * The field comment calls this the home id, matching the ownerId argument that syncPresetData
     * takes.
     */
    public long getOwnerId() {
        return ownerId;
    }


    public long getRoomId() {
        return roomId;
    }


    public String getTaskId() {
        return taskId;
    }


    /**
     * taskStatus and timeout are raw ints, and this class defines no value set or unit for either.
     * Both read 0 until set.
     */
    public int getTaskStatus() {
        return taskStatus;
    }


    public int getTimeout() {
        return timeout;
    }


    public boolean isHasDeviceTemplateAddOrRelayRemove() {
        return hasDeviceTemplateAddOrRelayRemove;
    }


    public boolean isHasTemplateChangeOngoing() {
        return hasTemplateChangeOngoing;
    }


    public void setHasDeviceTemplateAddOrRelayRemove(boolean hasDeviceTemplateAddOrRelayRemove) {
        this.hasDeviceTemplateAddOrRelayRemove = hasDeviceTemplateAddOrRelayRemove;
    }

    public void setHasTemplateChangeOngoing(boolean hasTemplateChangeOngoing) {
        this.hasTemplateChangeOngoing = hasTemplateChangeOngoing;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

}
