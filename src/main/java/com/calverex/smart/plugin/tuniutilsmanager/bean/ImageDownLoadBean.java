/*
 * Mutable holder for one save-to-album request. saveToAlbum fills it with the image URL, a random
 * task id, orientation, encryption key and both result callbacks, then passes it to
 * ImageDownLoadManager.
 */
package com.calverex.smart.plugin.tuniutilsmanager.bean;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;

public class ImageDownLoadBean {
    /**
     * Holds the url from the save-to-album options, so it may be remote rather than a local file
     * path.
     */
    private String imagePath;
    /**
     * A random UUID string, set per request by saveToAlbum.
     */
    private String taskId;
    private int orientation;
    private String encryptKey;
    /**
     * The caller's success and fail callbacks, carried here so the download manager can report the
     * result.
     */
    private ITUNIChannelCallback<ThingPluginResult> success;
    private ITUNIChannelCallback<ThingPluginResult> fail;

    public String getEncryptKey() {
        return encryptKey;
    }

    public ITUNIChannelCallback<ThingPluginResult> getFail() {
        return fail;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getOrientation() {
        return orientation;
    }

    public ITUNIChannelCallback<ThingPluginResult> getSuccess() {
        return success;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public void setFail(ITUNIChannelCallback<ThingPluginResult> fail) {
        this.fail = fail;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setSuccess(ITUNIChannelCallback<ThingPluginResult> success) {
        this.success = success;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
