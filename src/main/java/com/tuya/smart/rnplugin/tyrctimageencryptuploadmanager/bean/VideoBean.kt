/*
 * Holds the state of one video upload: source uri, thumbnail as an ImageBean, keys, cloud address,
 * metadata, cancel flag, progress, callback and failure response. getVideoFile resolves videoUri
 * to a local File the same way ImageBean resolves imageUri.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean

import android.net.Uri
import androidx.annotation.Keep
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.smart.android.network.http.BusinessResponse
import java.io.File

@Keep
class VideoBean(reactContext: ReactApplicationContext) {

    var taskId:String = ""

    /**
     * videoUri Uri
     */
    var videoUri: String = ""


    /**
     * The thumbnail gets the same React context, and its file comes from
     * videoThumb.getVideoThumbFile().
     */
    var videoThumb = ImageBean(reactContext)

    /**
     * 目标文件
     */
    var destFile: File? = null

    /**
     * privateKey uri
     */
    var localKey: String = ""

    /**
     * privateKey string
     */
    var cloudKey: String = ""

    /**
     * 视频云端地址
     */
    var videoUrl: String = ""

    /**
     * 文件id
     */
    var fileId: Long = 0

    /**
     * 视频大小
     */
    var size:Int = 0

    /**
     * 视频名称
     */
    var name: String = ""

    /**
     * 是否取消上传状态
     */
    var isCancel: Boolean = false

    /**
     * RN的callback
     */
    lateinit var callBack: Callback

    /**
     * 视频时长
     */
    var duration: Int = 0

    /**
     * 视频宽
     */
    var videoWidth: Int = 0

    /**
     * 视频高
     */
    var videoHeight: Int = 0

    /**
     * 视频上传进度
     */
    var progress: Int = 0

    /**
     * 失败原因
     */
    var error: BusinessResponse = BusinessResponse()

    fun getVideoFile(): File? {
        val videoThumbUriToPath = getVideoUriToPath()
        var result: File? = null
        if (videoThumbUriToPath.isNotEmpty()) {
            result = File(videoThumbUriToPath)
        }
        return result
    }

    private fun getVideoUriToPath(): String {
        val uri = Uri.parse(videoUri)
        // Falls back to an empty string when the Uri has no path.
        return uri.path ?: ""
    }
}
