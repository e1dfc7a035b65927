/*
 * Uploads the thumbnail image of a video. It requests an image storage sign from the backend for
 * the thumbnail file, then passes the file, the sign and an external "Image" directory to the
 * inherited uploadToStorage. The overrides store the built file and cloud keys on
 * videoBean.videoThumb. Both failing callbacks record an error on videoBean before calling
 * onUploadFailed.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video.impl

import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.StorageSign
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.UploadHelper
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video.UploadImpl
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video.UploadVideoManager
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class ImageUploadImpl(
    context: ReactApplicationContext,
    private val deviceId: String,
    private val videoBean: VideoBean,
    manager: UploadVideoManager,
    ): UploadImpl(context, deviceId, videoBean, manager) {

    /**
     * This is the working directory passed to uploadToStorage and emptied by cleanDir;
     * getExternalFilesDir returns null when shared storage is unavailable.
     */
    private val imageDir = context.getExternalFilesDir("Image")

    /**
     * The body is built straight from the file with no progress listener, unlike the video upload.
     */
    override fun createRequestBody(type:MediaType?,destFile: File):RequestBody {
        return RequestBody.create(type, destFile)
    }

    /**
     * Writes to the nested thumbnail entry, so the video's own destFile, keys and URL on videoBean
     * stay untouched.
     */
    override fun saveDestFile(destFile: File) {
        videoBean.videoThumb.destFile = destFile
    }

    override fun saveCloudInfo(localKey: String, cloudKey: String, url: String) {
        videoBean.videoThumb.localKey = localKey
        videoBean.videoThumb.cloudKey = cloudKey
        videoBean.videoThumb.imageUrl = url
    }

    fun cleanDir() {
        UploadHelper.clearDir(imageDir)
    }

    // Requests a storage sign for the thumbnail, then uploads it with that sign
    fun uploadFile() {
        // With no thumbnail file the method returns silently: no sign is requested and
        // onUploadFailed is not called.
        val videoThumb = videoBean.videoThumb.videoThumbFile ?: return
        getUploadVideoBusiness().requestImageStorageSign(deviceId,
            videoThumb.name,videoThumb.extension,
            videoThumb.length(),object :
                Business.ResultListener<StorageSign?> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: StorageSign?,
                    apiName: String?
                ) {
                    // A server response, when present, supplies the error through setError;
                    // otherwise a fixed message naming the sign interface is written.
                    if (bizResponse != null) {
                        videoBean.setError(bizResponse)
                    } else {
                        videoBean.getError().errorCode=""
                        videoBean.getError().errorMsg = "interface (thing.m.photo.file.path)-onFailure"
                    }
                    onUploadFailed(videoBean)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: StorageSign?,
                    apiName: String?
                ) {

                    // A success callback with no sign is still a failure, because uploadToStorage
                    // needs the sign.
                    if (bizResult != null) {
                        uploadToStorage(imageDir,videoThumb,bizResult)
                    }else{
                        videoBean.getError().errorCode=""
                        videoBean.getError().errorMsg = "interface (thing.m.photo.file.path)-onSuccess-bizResult is null"
                        onUploadFailed(videoBean)
                    }

                }
            }
        )
    }
}
