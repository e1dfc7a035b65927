/*
 * Holds one image download request: task id, decryption key, image path and the React Native
 * success and failure callbacks.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean

import com.facebook.react.bridge.Callback

class ImageDownLoadBean {

    var taskId: String = ""

    /**
     * 图片下载解密key
     */
    var encryptKey: String = ""

    /**
     * 图片路径
     */
    var imagePath: String = ""

    /**
     * 成功回调
     */
    var successCb: Callback? = null

    /**
     * 失败回调
     */
    var failureCb: Callback? = null
}
