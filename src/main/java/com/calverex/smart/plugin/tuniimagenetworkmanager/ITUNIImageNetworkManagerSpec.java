package com.calverex.smart.plugin.tuniimagenetworkmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniimagenetworkmanager.bean.UploadParams;
import com.calverex.smart.plugin.tuniimagenetworkmanager.bean.UploadResponse;
import com.calverex.smart.plugin.tuniimagenetworkmanager.bean.VideoUploadParams;

/**
 * A mini app's uploads of an image or a video to the cloud's storage.
 */
public interface ITUNIImageNetworkManagerSpec {

    void uploadImage(UploadParams params, ITUNIChannelCallback<ThingPluginResult<UploadResponse>> successCallback,
                     ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void uploadVideo(VideoUploadParams params, ITUNIChannelCallback<ThingPluginResult<UploadResponse>> successCallback,
                     ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
