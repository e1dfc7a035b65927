/*
 * Downloads an encrypted image over the shared OkHttp client, decrypts it into a per-task JPEG
 * under the app's external pictures folder, rotates it, writes it back and copies it into the
 * album. setDownloadBean must be called before downloadImage, which otherwise does nothing. The
 * enqueued callback reports the result through the bean's fail or success callback. The in-flight
 * call is kept in activeCall so that cancelDownload can stop it.
 */
package com.calverex.smart.plugin.tuniutilsmanager.utils

import android.graphics.BitmapFactory
import android.os.Environment
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.smart.android.network.FenriRaNetWork
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageDownLoadBean
import com.calverex.stencil.utils.AlbumUtils
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

class ImageDownLoadManager(reactContext: TUNIContext) {
    private var activeCall: Call? = null
    private var downloadBean: ImageDownLoadBean? = null
    /**
     * Resolves to "<external pictures dir>/EncryptImage"; every output file is meant to sit under
     * this folder, and isInsideImageDir checks against its canonical form.
     */
    private val imageDir =
        reactContext.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() +
                File.separator + "EncryptImage"

    fun setDownloadBean(bean: ImageDownLoadBean) {
        downloadBean = bean
    }

    fun downloadImage() {
        downloadBean ?: return
        // The bean is copied into a local, so the callbacks keep using the bean that was set when
        // the call was enqueued, even if setDownloadBean is called again meanwhile.
        val downloadBean = this.downloadBean!!
        val request = Request.Builder()
            .url(downloadBean.imagePath)
            .build()
        // Each call overwrites activeCall, so cancelDownload can reach only the most recent
        // download.
        activeCall = FenriRaNetWork.getOkHttpClient().newCall(request)
        activeCall?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                TUNIResultUtil.sendPluginError(
                    downloadBean.fail,
                    TUNIPluginError.APP_NO_PERMISSION_ERROR
                )
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    response.close()
                    TUNIResultUtil.sendPluginError(
                        downloadBean.fail,
                        TUNIPluginError.APP_NO_PERMISSION_ERROR
                    )
                    return
                }
                if (response.body == null) {
                    return
                }
                // For example, taskId 7 gives "image-7.jpg" inside imageDir, so a repeated taskId
                // overwrites the earlier file.
                val file = File(imageDir, File.separator + "image-" + downloadBean.taskId + ".jpg")
                // taskId comes from the bean, so a value with ".." segments could move the path
                // out of imageDir; the canonical check rejects that before anything is written.
                if (!isInsideImageDir(file)) {
                    TUNIResultUtil.sendPluginError(
                        downloadBean.fail,
                        TUNIPluginError.APP_NO_PERMISSION_ERROR
                    )
                    return
                }
                // Decrypt the downloaded stream into the target file
                val outputFile = EncryptUtils.decryptToFile(
                    downloadBean.encryptKey,
                    response.body!!.byteStream(),
                    file
                )
                // Reads the decrypted file back as a bitmap and rotates it by the bean's
                // orientation; saveBitmap then overwrites the same path with the rotated image.
                val enrotationedBitmap = EncryptUtils.rotateBitmap(
                    BitmapFactory.decodeFile(outputFile.path),
                    downloadBean.orientation
                )
                EncryptUtils.saveBitmap(enrotationedBitmap, outputFile.path)
                // The album copy runs on a background executor, so success is sent right after
                // scheduling it and before the album save finishes.
                ThreadEnv.backgroundExecutor().execute { addToAlbum(outputFile) }
                TUNIResultUtil.sendSuccess(downloadBean.success)
            }

            private fun addToAlbum(outputFile: File) {
                val name = outputFile.path
                AlbumUtils.getInstance().saveToAlbum(name, "image/jpg")
            }

        })
    }

    /**
     * Canonical paths resolve ".." and symlinks; the trailing separator stops a sibling folder
     * such as "EncryptImageX" from matching the "EncryptImage" prefix.
     */
    private fun isInsideImageDir(file: File): Boolean {
        val basePath = File(imageDir).canonicalPath
        return file.canonicalPath.startsWith(basePath + File.separator)
    }

    /**
     * Does nothing if no call was started or it is already cancelled; OkHttp then reports the
     * cancelled call to onFailure, which sends the fail callback.
     */
    fun cancelDownload() {
        if (activeCall != null && !activeCall!!.isCanceled()) {
            activeCall!!.cancel()
        }
    }
}
