/*
 * Uploads a video file. It requests a video storage sign for the file, then passes the file, the
 * sign and an external "Video" directory to the inherited uploadToStorage. The overrides wrap the
 * request body so that upload progress reaches a listener bound to videoBean. They also store the
 * built file and cloud keys on the top-level videoBean fields. Both failing callbacks record an
 * error before calling onUploadFailed.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video.impl

import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.StorageSign
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.progress.ProgressRequestBody
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.progress.ProgressRequestListenerImpl
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.UploadHelper
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video.UploadImpl
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video.UploadVideoManager
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class VideoUploadImpl(private val context: ReactApplicationContext,
                      private val deviceId: String,
                      private val videoBean: VideoBean,
                      manager: UploadVideoManager):UploadImpl(context, deviceId, videoBean, manager){

    /**
     * This directory is handed to uploadToStorage and cleared by cleanDir; getExternalFilesDir
     * returns null when shared storage is unavailable.
     */
    private val videoDir = context.getExternalFilesDir("Video")

    /**
     * ProgressRequestBody wraps the plain file body, so the bytes written are reported to a
     * listener built from the context and videoBean.
     */
    override fun createRequestBody(type:MediaType?,destFile: File):RequestBody {
        val requestBody = RequestBody.create(type, destFile)
        return ProgressRequestBody(requestBody, ProgressRequestListenerImpl(context,videoBean))
    }

    /**
     * These are the top-level counterparts of the videoThumb fields that ImageUploadImpl fills.
     */
    override fun saveDestFile(destFile: File) {
        videoBean.destFile = destFile
    }

    override fun saveCloudInfo(localKey: String, cloudKey: String, url: String) {
        videoBean.localKey = localKey
        videoBean.cloudKey = cloudKey
        videoBean.videoUrl = url
    }

    fun cleanDir() {
        UploadHelper.clearDir(videoDir)
    }

    // Requests a storage sign for the video, then uploads it with that sign
    fun uploadFile() {
        // If videoFile is null, nothing is requested and no failure is reported.
        val videoFile = videoBean.videoFile ?: return
        // The request sends the device id, file name, extension and byte length; for clip.mp4 that
        // is name clip.mp4, extension mp4 and the file size.
        getUploadVideoBusiness().requestVideoStorageSign(deviceId,
            videoFile.name,videoFile.extension,
            videoFile.length(),object :
                Business.ResultListener<StorageSign?> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: StorageSign?,
                    apiName: String?
                ) {
                    // A server response, when present, fills the error through setError; otherwise
                    // a fixed message is used.
                    if (bizResponse != null) {
                        videoBean.setError(bizResponse)
                    }else {
                        videoBean.getError().errorCode=""
                        videoBean.getError().errorMsg = "Interface - Obtaining the video storage path - failed"
                    }
                    onUploadFailed(videoBean)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: StorageSign?,
                    apiName: String?
                ) {
                    // A null sign on success is reported through onUploadFailed, because the
                    // upload cannot proceed without it.
                    if (bizResult != null) {
                        uploadToStorage(videoDir,videoFile,bizResult)
                    }else{
                        videoBean.getError().errorCode=""
                        videoBean.getError().errorMsg = "Interface(thing.m.photo.file.path)-onSuccess-bizResult is null"
                        onUploadFailed(videoBean)
                    }

                }
            }
        )
    }
}
