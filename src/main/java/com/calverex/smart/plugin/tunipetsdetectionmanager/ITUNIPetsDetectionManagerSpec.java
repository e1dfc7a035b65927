/*
 * Defines the pets detection operations as asynchronous calls that return nothing. Each request
 * method reports its outcome through either a result callback or an error callback. Progress is
 * reported separately, as a DetectProgressEvent passed to onPetsDetectProgress.
 */
package com.calverex.smart.plugin.tunipetsdetectionmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunipetsdetectionmanager.bean.DetectParams;
import com.calverex.smart.plugin.tunipetsdetectionmanager.bean.DetectProgressEvent;
import com.calverex.smart.plugin.tunipetsdetectionmanager.bean.DetectResult;

/**
 * The pets detection plug-in's calls from a mini app, and its progress event.
 */
public interface ITUNIPetsDetectionManagerSpec {
    void petsDetectCreate(ITUNIChannelCallback<ThingPluginResult> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void petsDetectDestory(ITUNIChannelCallback<ThingPluginResult> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Takes the brightness, label, area and angle limits and the image path from DetectParams, and
     * on success hands back a DetectResult wrapped in the plug-in result.
     */
    void petsPictureQualityDetectForImage(DetectParams param, ITUNIChannelCallback<ThingPluginResult<DetectResult>> resultCallback,
                                          ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void supportPetDogPictureQuality(ITUNIChannelCallback<ThingPluginResult> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void onPetsDetectProgress(DetectProgressEvent event);
}
