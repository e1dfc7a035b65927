package com.tuya.smart.camera.camerasdk.typlayer.callback;

import androidx.annotation.Keep;

/**
 * 文件下载进度回调
 */
@Keep
public interface FileDownLoadProgressCallBack {

    /**
     * @param fileId        文件ID
     * @param progress      进度
     * @param state         文件下载状态
     * @param filePath      文件路径
     * @param userContext   用户上下文
     */
    void onProgress(int fileId, int progress, int state, String filePath, Object userContext);
}
