/*
 * Exposes on-device pixel-image generation to a mini-program channel by passing calls to an
 * AiImageGenerationService looked up through MicroContext, and reports usage statistics to
 * AiModelStatService and StatService. Callers are expected to run pixelImageInit first; its
 * progress is relayed as event-bus posts through onPixelImageInitProgressEvent, ending with 100
 * before the success callback fires. generationPixelImage passes the label, an SDK-dependent mode
 * and the size to the service, then returns the image path or the service's error code. The
 * statistics helpers and the like and use tracking methods first query the current model item, so
 * the model file name and version go into every StatService event.
 */
package com.calverex.smart.plugin.tuniimagegenerationmanager;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.ai.image.generation.api.AiImageGenerationCallback;
import com.calverex.smart.ai.image.generation.api.AiImageGenerationService;
import com.calverex.smart.ai.image.generation.api.bean.PixelImageCategoryItemBean;
import com.calverex.smart.ai.image.generation.api.bean.PixelImageClassBean;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.model.manager.api.AiModelManagerService;
import com.calverex.smart.model.manager.api.AiModelStatService;
import com.calverex.smart.model.manager.api.bean.ModelItemBean;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniimagegenerationmanager.bean.PixelGifImageResult;
import com.calverex.smart.plugin.tuniimagegenerationmanager.bean.PixelImageCategoryBean;
import com.calverex.smart.plugin.tuniimagegenerationmanager.bean.PixelImageCategoryListBean;
import com.calverex.smart.plugin.tuniimagegenerationmanager.bean.PixelImageDataTrackingInitParams;
import com.calverex.smart.plugin.tuniimagegenerationmanager.bean.PixelImageDataTrackingLikeParams;
import com.calverex.smart.plugin.tuniimagegenerationmanager.bean.PixelImageDataTrackingUseParams;
import com.calverex.smart.plugin.tuniimagegenerationmanager.bean.PixelImageGifParams;
import com.calverex.smart.plugin.tuniimagegenerationmanager.bean.PixelImageInitProgressModel;
import com.calverex.smart.plugin.tuniimagegenerationmanager.bean.PixelImageParams;
import com.calverex.smart.plugin.tuniimagegenerationmanager.bean.PixelImageResult;
import com.calverex.smart.statapi.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Image Generation對应的小程式插件
 *
 */
public class TUNIImageGenerationManager extends ThingBaseUniPlugin implements ITUNIImageGenerationManagerSpec {

    /**
     * Defines the constant that represents the strings used for AI business-type
     * identification.
     */
    private static final String AI_BUSINESS_TYPE = "image_generation";

    /**
     * Model type key shared by every model lookup and statistics call in this class, so all
     * reports are filed under the same model as the one queried through AiModelManagerService.
     */
    private static final String MODEL_TYPE = "ImageGenerationPixelModel";

    /**
     * Holds no state of its own; each call looks up its services again, so a service registered
     * later is picked up without recreating the plugin.
     */
    public TUNIImageGenerationManager(TUNIContext mContext) {
        super(mContext);
    }

    /**
     * App AI Feature Usage
     */
    private void onAppAIFeatureUsage(String device_id) {
        // Model statistics service.
        AiModelStatService modelStatService =
                MicroContext.getServiceManager().findServiceByInterface(AiModelStatService.class.getName());
        // A missing statistics service silently skips the usage report instead of failing the
        // generation request that called it.
        if (modelStatService != null) {
            modelStatService.reportBusinessEvent(device_id, MODEL_TYPE, AI_BUSINESS_TYPE);
        }
    }

    /**
     * App AI Image Generation Statistics
     */
    private void onAppAiImageGenerationStat(String device_id, String image_generation_label, boolean image_generation_success, long startTime) {
        // Both services are needed: the model manager supplies the file name and version, and the
        // StatService sends the event.
        final AiModelManagerService modelManagerService =
                MicroContext.getServiceManager().findServiceByInterface(AiModelManagerService.class.getName());
        final StatService statService = (StatService) MicroContext.getServiceManager()
                .findServiceByInterface(StatService.class.getName());
        // Returns without reporting if either service is missing, so no partial event is ever
        // sent.
        if (statService == null || modelManagerService == null) {
            return;
        }
        // Reporting waits on the model query; if it fails, onError drops both the StatService
        // event and the inference statistic for this generation.
        modelManagerService.queryModelItem(MODEL_TYPE, null, new IThingResultCallback<ModelItemBean>() {
            @Override
            public void onSuccess(ModelItemBean result) {
                // Event payload keys are fixed strings expected by the statistics backend;
                // startTime is kept out of this map and goes only to the inference statistic.
                Map<String, String> map = new HashMap<>();
                map.put("device_id", device_id);
                map.put("model_name", result.getFileName());
                map.put("model_vision", result.getVersion());
                map.put("image_generation_label", image_generation_label);
                map.put("image_generation_type", "static");
                // Booleans are sent as "YES" or "NO" strings because the map holds only String
                // values.
                map.put("image_generation_success", image_generation_success ? "YES" : "NO");
                map.put("device_info", Build.MODEL);
                statService.reportEventWithInfos("thing_6k1qsWLRI9ArHHiiGq4nPwDCb4kutlly", map);
                
                // Report application-level inference statistics
                AiModelStatService stat = MicroContext.getServiceManager().findServiceByInterface(AiModelStatService.class.getName());
                // Looked up again inside the callback, so an inference statistic is still sent
                // when the model query succeeds even if no AiModelStatService existed at the
                // start.
                if(null  != stat){
                    stat.reportInferenceStat(device_id, MODEL_TYPE, AI_BUSINESS_TYPE, startTime, image_generation_success);
                }
            }

            @Override
            public void onError(String code, String error) {
                //No op
            }
        });
    }

    @WorkerThread
    @Override
    public void fetchPixelImageCategoryInfo(ITUNIChannelCallback<ThingPluginResult<PixelImageCategoryListBean>> successCallback,
                                            ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Without the generation service the error callback gets UNDEFINED_SERVICE_ERROR with code
        // "-1" and no success data is sent.
        AiImageGenerationService imageGenerationService =
                MicroContext.findServiceByInterface(AiImageGenerationService.class.getName());
        if (imageGenerationService == null) {
            TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "-1", "AiImageGenerationService is null");
            return;
        }

        // Category data comes synchronously from the service, which is why this method is marked
        // to run on a worker thread.
        PixelImageClassBean pixelImageClassBean = imageGenerationService.getClassInfo();
        PixelImageCategoryListBean pixelImageCategoryListBean = new PixelImageCategoryListBean();
        pixelImageCategoryListBean.imageCategory = new ArrayList<>();

        // Each service category item becomes one bean carrying its name and its list of classes,
        // keeping the service's order; no categories yields an empty but non-null imageCategory
        // list.
        for (PixelImageCategoryItemBean categoryItemBean : pixelImageClassBean.getCategories()) {
            PixelImageCategoryBean pixelImageCategoryBean = new PixelImageCategoryBean();
            pixelImageCategoryBean.categoryName = categoryItemBean.getName();
            pixelImageCategoryBean.categoryLabel = categoryItemBean.getClasses();
            pixelImageCategoryListBean.imageCategory.add(pixelImageCategoryBean);
        }
        // Sent only after the list is fully built, so the caller gets every category in one reply.
        TUNIResultUtil.sendSuccessData(successCallback, pixelImageCategoryListBean);
    }

    @Override
    public void generationPixeGifImage(@NonNull PixelImageGifParams params, ITUNIChannelCallback<ThingPluginResult<PixelGifImageResult>> successCallback,
                                       ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Always returns an empty result.
        TUNIResultUtil.sendSuccessData(successCallback, new PixelGifImageResult());
    }

    @WorkerThread
    @Override
    public void generationPixelImage(@NonNull PixelImageParams params, ITUNIChannelCallback<ThingPluginResult<PixelImageResult>> successCallback,
                                     ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AiImageGenerationService imageGenerationService =
                MicroContext.findServiceByInterface(AiImageGenerationService.class.getName());
        if (imageGenerationService == null) {
            TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "-1", "AiImageGenerationService is null");
            return;
        }

        // Mode is chosen by platform level: below Android 12 (API 31, VERSION_CODES.S) it is 11,
        // otherwise 20, and it is passed unchanged to generateImage.
        int mode = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? 11 : 20;
        // Width and height each fall back to 64 on their own; for example imageWidth null and
        // imageHeight 32 gives a 64 by 32 request.
        int w = (params.imageWidth == null) ? 64 : params.imageWidth;
        int h = (params.imageHeight == null) ? 64 : params.imageHeight;
        // Captured before generateImage so the inference statistic measures from the request
        // start, whichever callback later ends it.
        long startTime = System.currentTimeMillis();
        // The feature-usage report after this call is sent once per request whether generation
        // later succeeds or fails; only the per-result statistic depends on the callback outcome.
        imageGenerationService.generateImage(params.label, mode, w, h, params.outImagePath, new AiImageGenerationCallback() {
            @Override
            public void onProgress(int progress) {
                // Generation progress is ignored.
            }

            @Override
            public void onSuccess(String data, Long timestamp) {
                // The result path is the string the service returns, not necessarily
                // params.outImagePath.
                PixelImageResult pixelImageResult = new PixelImageResult();
                pixelImageResult.imagePath = data;
                pixelImageResult.success = true;
                // The caller is answered before statistics run, so a slow or failing model query
                // never delays or blocks the image reply.
                TUNIResultUtil.sendSuccessData(successCallback, pixelImageResult);

                // App ai image generation statistics
                onAppAiImageGenerationStat(params.deviceId, params.label, true, startTime);
            }

            @Override
            public void onError(String code, String error) {
                // The service's own code and message go back to the caller under INTERNAL_ERROR,
                // and the failure is then recorded with success false.
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.INTERNAL_ERROR, code, error);

                // App ai image generation statistics
                onAppAiImageGenerationStat(params.deviceId, params.label, false, startTime);
            }
        });
        
        // App ai feature usage statistics
        onAppAIFeatureUsage(params.deviceId);
    }

    @WorkerThread
    @Override
    public void onPixelImageInitProgressEvent(PixelImageInitProgressModel model) {
        // Progress is posted only while a plugin context exists; with no context the update is
        // dropped instead of raising an error.
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIImageGenerationManager.onPixelImageInitProgressEvent", model);
        }

    }

    @Override
    public void on_app_ai_data_tracking_image_generation_init(@NonNull PixelImageDataTrackingInitParams params, ITUNIChannelCallback<ThingPluginResult> successCallback,
                                                              ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Sent through reportBusinessStat, unlike the usage path, which calls reportBusinessEvent
        // with the same model and business keys.
        AiModelStatService modelStatService = MicroContext.getServiceManager().findServiceByInterface(AiModelStatService.class.getName());
        if (null  != modelStatService) {
            modelStatService.reportBusinessStat(params.device_id, MODEL_TYPE, AI_BUSINESS_TYPE);
        }
    }

    @WorkerThread
    @Override
    public void on_app_ai_data_tracking_image_generation_like(@NonNull PixelImageDataTrackingLikeParams params, ITUNIChannelCallback<ThingPluginResult> successCallback,
                                                              ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Same two-service lookup and early return as the generation statistics helper, so a
        // missing service means no like event.
        final AiModelManagerService modelManagerService =
                MicroContext.getServiceManager().findServiceByInterface(AiModelManagerService.class.getName());
        final StatService statService = (StatService) MicroContext.getServiceManager()
                .findServiceByInterface(StatService.class.getName());
        if (statService == null || modelManagerService == null) {
            return;
        }
        // The model query supplies the file name and version for the event; if the query fails,
        // nothing is reported.
        modelManagerService.queryModelItem(MODEL_TYPE, null, new IThingResultCallback<ModelItemBean>() {
            @Override
            public void onSuccess(ModelItemBean result) {
                Map<String, String> map = new HashMap<>();
                map.put("device_id", params.device_id);
                map.put("model_name", result.getFileName());
                map.put("model_vision", result.getVersion());
                map.put("image_generation_label", params.image_generation_label);
                map.put("image_generation_like", params.image_generation_like ? "YES" : "NO");
                // The timestamp is taken when the model query answers, not when the like happened
                // on the caller's side.
                map.put("image_generation_timestamp", String.valueOf(System.currentTimeMillis()));
                map.put("device_info", Build.MODEL);
                statService.reportEventWithInfos("thing_Soo0PSyJf5FsVDqaI6TAfVp8zgWCA165", map);
            }

            @Override
            public void onError(String code, String error) {
                //No op
            }
        });
    }

    @WorkerThread
    @Override
    public void on_app_ai_data_tracking_image_generation_use(@NonNull PixelImageDataTrackingUseParams params, ITUNIChannelCallback<ThingPluginResult> successCallback,
                                                             ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Mirrors the like-tracking flow; only the event id and the fixed use flag differ.
        final AiModelManagerService modelManagerService =
                MicroContext.getServiceManager().findServiceByInterface(AiModelManagerService.class.getName());
        final StatService statService = (StatService) MicroContext.getServiceManager()
                .findServiceByInterface(StatService.class.getName());
        if (statService == null || modelManagerService == null) {
            return;
        }
        modelManagerService.queryModelItem(MODEL_TYPE, null, new IThingResultCallback<ModelItemBean>() {
            @Override
            public void onSuccess(ModelItemBean result) {
                Map<String, String> map = new HashMap<>();
                map.put("device_id", params.device_id);
                map.put("model_name", result.getFileName());
                map.put("model_vision", result.getVersion());
                map.put("image_generation_label", params.image_generation_label);
                map.put("image_generation_timestamp", String.valueOf(System.currentTimeMillis()));
                // Always "YES": reaching this method is itself the use event, so the params carry
                // no flag for it.
                map.put("image_generation_use", "YES");
                map.put("device_info", Build.MODEL);
                statService.reportEventWithInfos("thing_p6cjtinlduupMIe3hFb6Sqxvm6UFGebQ", map);
            }

            @Override
            public void onError(String code, String error) {
                //No op
            }
        });
    }

    @WorkerThread
    @Override
    public void pixelImageInit(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AiImageGenerationService imageGenerationService =
                MicroContext.findServiceByInterface(AiImageGenerationService.class.getName());
        if (imageGenerationService == null) {
            TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "-1", "AiImageGenerationService is null");
            return;
        }
        // Initialisation progress is relayed to listeners as event-bus posts; only the final
        // outcome goes through the channel callbacks.
        imageGenerationService.initGeneration(new AiImageGenerationCallback() {
            @Override
            public void onProgress(int progress) {
                // Each progress value from the service is forwarded as it arrives, without
                // smoothing or de-duplication.
                PixelImageInitProgressModel progressModel = new PixelImageInitProgressModel();
                progressModel.progress = progress;
                onPixelImageInitProgressEvent(progressModel);
            }

            @Override
            public void onSuccess(String data, Long timestamp) {
                // A final 100 is posted before the success callback so listeners see completion
                // even if the service never reported 100 itself.
                PixelImageInitProgressModel progressModel = new PixelImageInitProgressModel();
                progressModel.progress = 100;
                onPixelImageInitProgressEvent(progressModel);
                TUNIResultUtil.sendSuccess(successCallback);
            }

            @Override
            public void onError(String code, String error) {
                // On failure no closing progress event is posted; listeners keep the last value
                // they saw, and the caller learns of the failure only through errorCallback.
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.INTERNAL_ERROR, code, error);
            }
        });
    }

}
