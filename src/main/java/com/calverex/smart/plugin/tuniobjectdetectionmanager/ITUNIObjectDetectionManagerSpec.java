/*
 * Each call reports through two callbacks: a success callback typed by the call's response bean,
 * and an untyped error callback. Creation, both cancels and the music list take no parameter bean.
 */
package com.calverex.smart.plugin.tuniobjectdetectionmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniobjectdetectionmanager.bean.ClarityAndObjectParams;
import com.calverex.smart.plugin.tuniobjectdetectionmanager.bean.ClarityAndObjectResult;
import com.calverex.smart.plugin.tuniobjectdetectionmanager.bean.DetectImageParams;
import com.calverex.smart.plugin.tuniobjectdetectionmanager.bean.DetectImageResponse;
import com.calverex.smart.plugin.tuniobjectdetectionmanager.bean.DetectVideoParams;
import com.calverex.smart.plugin.tuniobjectdetectionmanager.bean.DetectVideoResponse;
import com.calverex.smart.plugin.tuniobjectdetectionmanager.bean.MusicModelList;
import com.calverex.smart.plugin.tuniobjectdetectionmanager.bean.MusicParams;
import com.calverex.smart.plugin.tuniobjectdetectionmanager.bean.MusicResponse;

/**
 * The object detection plug-in's calls: detection in images and videos, privacy protection,
 * background music and an image's clarity.
 */
public interface ITUNIObjectDetectionManagerSpec {

    /**
     * Takes no parameters and reports only success or error, with no response bean.
     */
    void objectDetectCreate(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void objectDetectForImage(DetectImageParams params, ITUNIChannelCallback<ThingPluginResult<DetectImageResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Takes no parameter bean, so nothing identifies which image detection the cancel applies to.
     */
    void objectDetectForImageCancel(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * The video counterpart of objectDetectForImage, with its own parameter and response beans.
     */
    void objectDetectForVideo(DetectVideoParams params, ITUNIChannelCallback<ThingPluginResult<DetectVideoResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void objectDetectForVideoCancel(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Uses the same parameter and response beans as objectDetectForImage.
     */
    void privacyProtectDetectForImage(DetectImageParams params, ITUNIChannelCallback<ThingPluginResult<DetectImageResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Uses the same parameter and response beans as objectDetectForVideo.
     */
    void privacyProtectDetectForVideo(DetectVideoParams params, ITUNIChannelCallback<ThingPluginResult<DetectVideoResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Returns the available tracks as a MusicModelList and needs no input.
     */
    void backgroundMusicList(ITUNIChannelCallback<ThingPluginResult<MusicModelList>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * The track to fetch is given in MusicParams, and the outcome comes back as a MusicResponse.
     */
    void backgroundMusicDownload(MusicParams params, ITUNIChannelCallback<ThingPluginResult<MusicResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Returns the clarity and the detected objects together in a single ClarityAndObjectResult.
     */
    void getClarityAndObjectForImage(ClarityAndObjectParams params, ITUNIChannelCallback<ThingPluginResult<ClarityAndObjectResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
