package com.tuya.smart.camera.camerasdk.typlayer.callback;

import androidx.annotation.Keep;

/**
 * Reports the end of a download; result carries the outcome, and the frame count and duration
 * describe the downloaded video.
 */
@Keep
public interface FileDownloadFinishCallBack {

    /**
     * 下载完成
     *
     * @param fileId        文件ID
     * @param result        下载结果
     * @param filePath      文件下载路径
     * @param frameCountt   下载视频帧数
     * @param duration      下载视频时长
     */
    void onFinished(int fileId, int result, String filePath, int frameCountt, int duration, Object userContext);
}
