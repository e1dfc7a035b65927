package com.calverex.smart.plugin.tuniimageencryptuploadmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CancelUploadBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CompressImageBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CompressImageCb;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CompressVideoBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CropImageBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CropImageCb;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.InitBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadCompleteEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFileBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFileCb;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFragProgressEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadProgressEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadStartEvent;

/**
 * The encrypted upload plug-in's calls from a mini app (key, upload, cancel, compress, crop) and its upload events.
 */
public interface ITUNIImageEncryptUploadManagerSpec {
    void initializeUploadFile(@NonNull InitBean bean, ITUNIChannelCallback<ThingPluginResult> success,
                              ITUNIChannelCallback<ThingPluginResult> fail);

    void uploadFileToDevice(@NonNull UploadFileBean bean, ITUNIChannelCallback<ThingPluginResult<UploadFileCb>> success,
                            ITUNIChannelCallback<ThingPluginResult> fail);

    void cancelUploadFileToDevice(@NonNull CancelUploadBean bean, ITUNIChannelCallback<ThingPluginResult> success,
                                  ITUNIChannelCallback<ThingPluginResult> fail);

    void compressImage(@NonNull CompressImageBean bean, ITUNIChannelCallback<ThingPluginResult<CompressImageCb>> success,
                       ITUNIChannelCallback<ThingPluginResult> fail);

    void compressVideo(@NonNull CompressVideoBean compressVideoBean, ITUNIChannelCallback<ThingPluginResult<CompressImageCb>> success,
                       ITUNIChannelCallback<ThingPluginResult> fail);

    void cropImages(@NonNull CropImageBean bean, ITUNIChannelCallback<ThingPluginResult<CropImageCb>> success,
                    ITUNIChannelCallback<ThingPluginResult> fail);

    void onUploadFileToDeviceStart(UploadStartEvent event);

    void onUploadFileToDeviceProgress(UploadProgressEvent event);

    void onUploadFileToDeviceComplete(UploadCompleteEvent event);

    void onUploadFileFragToDeviceProgress(UploadFragProgressEvent event);
}
