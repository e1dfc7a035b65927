/*
 * Describes an image for encrypted upload and turns its imageUri string into a local File through
 * the path part of the Uri.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean

import android.net.Uri
import androidx.annotation.Keep
import com.facebook.react.bridge.ReactApplicationContext
import java.io.File

@Keep
class ImageBean(private val reactContext: ReactApplicationContext) {

    var taskId:String = ""

    /**
     * imageUri Uri
     */
    var imageUri: String = ""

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
     * 图片云端地址
     */
    var imageUrl: String = ""

    /**
     * 获取视频封面
     */
    fun getVideoThumbFile(): File? {
        val videoThumbUriToPath = getVideoThumbUriToPath()
        var result: File? = null
        if (videoThumbUriToPath.isNotEmpty()) {
            result = File(videoThumbUriToPath)
        } else {
            ("taskId $taskId ,getVideoThumbFile failed")
        }
        return result
    }

    fun getVideoThumbUriToPath(): String {
        val uri = Uri.parse(imageUri)
        // Falls back to an empty string when the Uri has no path.
        return uri.path ?: ""
    }
}
