/*
 * Wraps a list of PlayUrlBean under fileInfo. Serializable and @Keep like its elements;
 * serializing the whole object works because each PlayUrlBean is itself Serializable.
 */
package com.calverex.smart.doorlock.aov.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class PlayUrlListBean implements Serializable  {
    /**
     * Package-private and null until set; the setter stores the given list as is.
     */
    List<PlayUrlBean> fileInfo;

    public List<PlayUrlBean> getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(List<PlayUrlBean> fileInfo) {
        this.fileInfo = fileInfo;
    }

    @Override
    public String toString() {
        return "PlayUrlListBean{" +
                "fileInfo=" + fileInfo +
                '}';
    }
}
