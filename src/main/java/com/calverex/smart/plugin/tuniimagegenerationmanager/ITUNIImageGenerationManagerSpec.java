/*
 * Each request method returns void and reports its outcome only through two ITUNIChannelCallback
 * arguments. One is a success callback, typed with the result bean where one exists; the other is
 * an error callback that carries a plain ThingPluginResult. The interface itself fixes no order
 * between calls.
 */
package com.calverex.smart.plugin.tuniimagegenerationmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniimagegenerationmanager.bean.PixelGifImageResult;
import com.calverex.smart.plugin.tuniimagegenerationmanager.bean.PixelImageCategoryListBean;
import com.calverex.smart.plugin.tuniimagegenerationmanager.bean.PixelImageDataTrackingInitParams;
import com.calverex.smart.plugin.tuniimagegenerationmanager.bean.PixelImageDataTrackingLikeParams;
import com.calverex.smart.plugin.tuniimagegenerationmanager.bean.PixelImageDataTrackingUseParams;
import com.calverex.smart.plugin.tuniimagegenerationmanager.bean.PixelImageGifParams;
import com.calverex.smart.plugin.tuniimagegenerationmanager.bean.PixelImageInitProgressModel;
import com.calverex.smart.plugin.tuniimagegenerationmanager.bean.PixelImageParams;
import com.calverex.smart.plugin.tuniimagegenerationmanager.bean.PixelImageResult;

/**
 * The image generation plug-in's calls: the pixel image categories, a pixel image or GIF from a
 * prompt, the model's set-up and its progress event, and the usage reports.
 */
public interface ITUNIImageGenerationManagerSpec {

    /**
     * Takes no input; the category list arrives only through the success callback.
     */
    void fetchPixelImageCategoryInfo(ITUNIChannelCallback<ThingPluginResult<PixelImageCategoryListBean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Uses the GIF parameter bean and answers with PixelGifImageResult, separately from the
     * still-image call below.
     */
    void generationPixeGifImage(PixelImageGifParams params, ITUNIChannelCallback<ThingPluginResult<PixelGifImageResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void generationPixelImage(PixelImageParams params, ITUNIChannelCallback<ThingPluginResult<PixelImageResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * The only member without callbacks: it takes a progress model and returns nothing.
     */
    void onPixelImageInitProgressEvent(PixelImageInitProgressModel model);

    /**
     * The three usage reports share one shape, a parameter bean plus untyped success and error
     * results, so success carries no typed payload.
     */
    void on_app_ai_data_tracking_image_generation_init(PixelImageDataTrackingInitParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void on_app_ai_data_tracking_image_generation_like(PixelImageDataTrackingLikeParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void on_app_ai_data_tracking_image_generation_use(PixelImageDataTrackingUseParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Takes no parameters besides the two callbacks.
     */
    void pixelImageInit(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
