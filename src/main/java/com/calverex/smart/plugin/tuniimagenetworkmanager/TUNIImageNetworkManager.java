/*
 * Uploads an image or a video file through an uploader from UploaderFactory and relays the outcome
 * to the caller's channel callbacks. After a successful upload, the public URL is preferred over
 * the biz URL, and if neither is present the upload is reported as failed. Otherwise a progress
 * event at 100 carrying that URL is posted on TUNIEventBus first, and then the whole upload
 * result, serialized to JSON, goes to successCallback. Any uploader error becomes the
 * ThingKIT_IMAGE_UPLOAD_FAILED plugin error, for videos as well as images.
 */
package com.calverex.smart.plugin.tuniimagenetworkmanager;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.file.uploader.UploaderFactory;
import com.tuya.smart.file.uploader.bean.FileUploadResult;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniimagenetworkmanager.bean.ProgressEvent;
import com.calverex.smart.plugin.tuniimagenetworkmanager.bean.UploadParams;
import com.calverex.smart.plugin.tuniimagenetworkmanager.bean.UploadResponse;
import com.calverex.smart.plugin.tuniimagenetworkmanager.bean.VideoUploadParams;

import java.io.File;

public class TUNIImageNetworkManager extends ThingBaseUniPlugin implements ITUNIImageNetworkManagerSpec {

    public TUNIImageNetworkManager(TUNIContext uniContext) {
        super(uniContext);
    }


    /**
     * Wraps data in a TUNIEvent named TUNIImageNetworkManager.onUploadProgressUpdate and posts it
     * with this plugin's context. Both uploads call it once, with progress 100, just before they
     * report success.
     */
    public void onUploadProgressUpdate(ProgressEvent data) {
        TUNIEvent event = new TUNIEvent<ProgressEvent>();
        event.eventName = "TUNIImageNetworkManager.onUploadProgressUpdate";
        event.data = data;
        TUNIEventBus.postEvent(this.getUniContext(),event);
    }

    @Override
    public void uploadImage(@NonNull UploadParams params,
                            ITUNIChannelCallback<ThingPluginResult<UploadResponse>> successCallback,
                            ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // new File only wraps the path and does not check that it exists or is readable.
        File file = new File(params.filePath);

        // delayTime must be non-null here because floatValue is called on it directly. The
        // uploader gets bizType, the file, that delay and pollMaxCount.
        UploaderFactory.newImageUploader(params.bizType, file, params.delayTime.floatValue(), params.pollMaxCount)
                .startUpload(new IThingResultCallback<FileUploadResult>() {
                    @Override
                    public void onSuccess(FileUploadResult result) {
                        ProgressEvent event = new ProgressEvent();
                        // Takes the public URL when it is set and falls back to the biz URL
                        // otherwise. For example, a null publicUrl and a bizUrl of "b" give a
                        // filePath of "b".
                        if(result.getPublicUrl() != null){
                            event.filePath = result.getPublicUrl();
                        }else if(result.getBizUrl() != null){
                            event.filePath = result.getBizUrl();
                        }
                        // A success with no usable URL is turned into the upload-failed error, and
                        // no progress event or success data is sent.
                        if(event.filePath == null){
                            TUNIResultUtil.sendPluginError(errorCallback,
                                    TUNIPluginError.ThingKIT_IMAGE_UPLOAD_FAILED);
                            return;
                        }
                        event.progress = 100f;
                        // The caller receives the serialized upload result as a JSON string rather
                        // than only the chosen URL.
                        String data  = JSON.toJSONString(result);
                        UploadResponse response = new UploadResponse();
                        response.result = data;
                        // The progress event is posted before the success data is sent, so the
                        // order on the event bus is progress first.
                        onUploadProgressUpdate(event);
                        TUNIResultUtil.sendSuccessData(successCallback, response);
                    }

                    // The uploader's errorCode and errorMessage are dropped, so the caller always
                    // gets the same upload-failed code.
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        TUNIResultUtil.sendPluginError(errorCallback,
                                TUNIPluginError.ThingKIT_IMAGE_UPLOAD_FAILED);
                    }
                });
    }

    /**
     * Follows the same flow as uploadImage, but the video uploader takes only bizType and the
     * file. Both failure paths report the image upload-failed code.
     */
    @Override
    public void uploadVideo(@NonNull VideoUploadParams params,
                            ITUNIChannelCallback<ThingPluginResult<UploadResponse>> successCallback,
                            ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        File file = new File(params.filePath);
        UploaderFactory.newVideoUploader(params.bizType, file).startUpload(new IThingResultCallback<FileUploadResult>() {
            @Override
            public void onSuccess(FileUploadResult result) {
                ProgressEvent event = new ProgressEvent();
                if(result.getPublicUrl() != null){
                    event.filePath = result.getPublicUrl();
                }else if(result.getBizUrl() != null){
                    event.filePath = result.getBizUrl();
                }
                if(event.filePath == null){
                    TUNIResultUtil.sendPluginError(errorCallback,
                            TUNIPluginError.ThingKIT_IMAGE_UPLOAD_FAILED);
                    return;
                }
                event.progress = 100f;
                String data  = JSON.toJSONString(result);
                UploadResponse response = new UploadResponse();
                response.result = data;
                onUploadProgressUpdate(event);
                TUNIResultUtil.sendSuccessData(successCallback, response);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                TUNIResultUtil.sendPluginError(errorCallback,
                        TUNIPluginError.ThingKIT_IMAGE_UPLOAD_FAILED);
            }
        });
    }
}
