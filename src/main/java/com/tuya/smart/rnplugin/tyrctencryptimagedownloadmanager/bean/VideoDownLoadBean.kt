/*
 * Carries the mutable state of one video download task, from ids, decryption key and paths to
 * progress, a React Native callback and a failure response.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean

import com.facebook.react.bridge.Callback
import com.calverex.smart.android.network.http.BusinessResponse

class VideoDownLoadBean {

    /**
     * Like every string field here, it starts empty until the caller assigns it.
     */
    var taskId: String = ""

    /**
     * 视频下载解密key
     */
    var encryptKey: String = ""

    /**
     * 视频路径
     */
    var videoPath: String = ""

    /**
     * 设备id
     */
    var deviceId: String = ""

    /**
     * 文件id
     */
    var fileId: String = ""

    /**
     * 下载地址
     */
    var videoUri: String = ""

    /**
     * 下载进度
     */
    var progress: Int = 0

    /**
     * 回调
     */
    var successCb: Callback? = null

    /**
     * 失败信息
     */
    var error: BusinessResponse = BusinessResponse()
}
