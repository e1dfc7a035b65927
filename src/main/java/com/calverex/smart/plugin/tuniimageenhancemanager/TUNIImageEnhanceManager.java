/*
 * Exposes image enhancement to the plugin channel in two ways: lens distortion correction through
 * a distortion service fetched on each call, and clarity enhancement through a denoise service
 * plus GPU filters. imageEnhanceCreate fetches the model manager and denoise services into fields
 * and downloads the denoise model. enhanceClarityForImage and enhanceClarityCancel rely on the
 * denoise field, and imageEnhanceDestroy releases both services and clears them. Enhancement
 * failures come back through the success callback with enhanceSuccess false, while argument errors
 * use the error callback. Finished clarity runs report usage and inference statistics through
 * optional stat services, and denoise progress is posted on the event bus.
 */
package com.calverex.smart.plugin.tuniimageenhancemanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.ai.image.denoise.api.AiImageDenoiseCallback;
import com.calverex.smart.ai.image.denoise.api.AiImageDenoiseService;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.image.distortion.api.ImageDistortionCallback;
import com.calverex.smart.image.distortion.api.ImageDistortionService;
import com.calverex.smart.image.distortion.api.bean.ImageDistortionInitBean;
import com.calverex.smart.model.manager.api.AiModelManagerService;
import com.calverex.smart.model.manager.api.AiModelStatService;
import com.calverex.smart.model.manager.api.bean.ModelCallback;
import com.calverex.smart.model.manager.api.bean.ModelItemBean;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniimageenhancemanager.bean.EnhanceCalibrationParams;
import com.calverex.smart.plugin.tuniimageenhancemanager.bean.EnhanceClarityParams;
import com.calverex.smart.plugin.tuniimageenhancemanager.bean.EnhanceProgressEvent;
import com.calverex.smart.plugin.tuniimageenhancemanager.bean.EnhanceResult;
import com.calverex.smart.plugin.tuniimageenhancemanager.bean.ModelErrorCode;
import com.calverex.smart.plugin.tuniimageenhancemanager.utils.ImageBrightnessCalculator;
import com.calverex.smart.plugin.tuniimageenhancemanager.utils.ImageEnhancerWithGPUImage;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class TUNIImageEnhanceManager extends ThingBaseUniPlugin implements ITUNIImageEnhanceManagerSpec {
    private static final String TAG = "TUNIImageEnhanceManager_TAG";
    // 模型实体名称
    private static final String MODEL_TYPE = "ImageEnhanceDenoiseModel";
    // 业务功能标识
    private static final String AI_BUSINESS_TYPE = "image_enhance";

    /**
     * 所有的服务在不用时，需要销毁
     */
    private AiImageDenoiseService imageDenoiseService;
    /**
     * Set only by imageEnhanceCreate and cleared by imageEnhanceDestroy.
     */
    private AiModelManagerService modelManagerService;
    /**
     * 模型文件的根路径
     */
    private String modelPath = null;
    public TUNIImageEnhanceManager(TUNIContext uniCtx) {
        super(uniCtx);
    }
    /**
     * Maps an enhancement type code to the label sent as image_enhance_type. Codes 2 through 8
     * have labels, and anything else, such as 0 or 9, gives EnhanceTypeNULL; for example 6 yields
     * EnhanceTypeDenoiseSuperResolution.
     */
    private static String getChineseDescription(int type) {
        switch (type) {
            case 2:
                return "EnhanceTypeDenoise";
            case 3:
                return "EnhanceTypeShadows";
            case 4:
                return "EnhanceTypeSuperResolution";
            case 5:
                return "EnhanceTypeDenoiseShadows";
            case 6:
                return "EnhanceTypeDenoiseSuperResolution";
            case 7:
                return "EnhanceTypeShadowsSuperResolution";
            case 8:
                return "EnhanceTypeDenoiseShadowsSuperResolution";
            default:
                return "EnhanceTypeNULL";
        }
    }
    /**
     * 业务事件埋点：图像增强功能使用
     */
    private void onAppAIFeatureUsage(String devId) {
        // The stat service is looked up on each call, and the event is skipped silently when it
        // isn't registered.
        AiModelStatService service = MicroContext.getServiceManager().getService(AiModelStatService.class.getName());
        if (service != null){
            service.reportBusinessEvent( devId,MODEL_TYPE, AI_BUSINESS_TYPE);
        }

    }

    /**
     * 图像增强服务初始化统计
     *
     * @param devId 设备 id
     */
    private void onAppAIImageEnhanceInit(String devId) {
        // Called from imageEnhanceCreate with a null devId, so the init statistic carries no
        // device.
        AiModelStatService service = MicroContext.getServiceManager().getService(AiModelStatService.class.getName());
        if (service != null){
            service.reportBusinessStat(devId,MODEL_TYPE, AI_BUSINESS_TYPE);
        }
    }
    /**
     * 上报模型推理事件
     * @param enhanceType 推理类型
     * @param isEnhanceSuccess 是否成功
     * @param startTime 开始时间戳
     */
    private void onAppAIImageEnhanceRun(String devId,int enhanceType, boolean isEnhanceSuccess,long startTime) {
        AiModelManagerService modelService = MicroContext.getServiceManager().getService(AiModelManagerService.class.getName());
        StatService service = MicroContext.getServiceManager().getService(StatService.class.getName());
        // Both services must be present, otherwise neither the event nor the inference statistic
        // is reported.
        if (service != null && modelService != null) {
            // The model item is queried asynchronously so the report can name the model file and
            // version, and the report is sent only once that query succeeds.
            modelService.queryModelItem(MODEL_TYPE, null, new IThingResultCallback<ModelItemBean>() {
                @Override
                public void onSuccess(ModelItemBean modelItem) {
                    String eventId = "thing_ZOVhMUU2Suyv804jg8jggfI8DtQqm7Q3";
                    Map<String, String> infos = new HashMap<>();
                    infos.put("device_id", devId);
                    infos.put("model_name", modelItem.getFileName());
                    infos.put("model_vision", modelItem.getVersion());
                    infos.put("image_enhance_type", getChineseDescription(enhanceType));
                    infos.put("image_enhance_success", isEnhanceSuccess ? "YES" : "NO");
                    // This is the time the model query returned, not startTime; startTime only
                    // reaches the inference statistic below.
                    infos.put("inference_timestamp", String.valueOf(System.currentTimeMillis()));
                    infos.put("device_info", Build.MODEL);
                    service.reportEventWithInfos(eventId, infos);

                    AiModelStatService modelStatService = MicroContext.getServiceManager().getService(AiModelStatService.class.getName());
                    if (modelStatService != null){
                        modelStatService.reportInferenceStat(devId,MODEL_TYPE, AI_BUSINESS_TYPE,startTime,isEnhanceSuccess);
                    }
                }

                // A failed model query drops both the event and the inference statistic.
                @Override
                public void onError(String s, String s1) {

                }
            });

        }
    }
    /**
     * Looks the distortion service up afresh rather than using a field, since
     * enhanceCalibrationForImage keeps no reference to its service.
     */
    public void enhanceCalibrationCancel(ITUNIChannelCallback<ThingPluginResult> callback,ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        ImageDistortionService mService = MicroContext.getService(ImageDistortionService.class.getName());
        // The service is destroyed only if present; the cancel callback reports success either way.
        if (mService != null) {
            mService.destroy();
        }
        TUNIResultUtil.sendSuccess(callback);
    }

    /**
     * 图像畸变校正
     * @param params 输入参数对象，包含插值方式、ratio 和鱼眼参数 fCx/fCy/fFx/fFy/fK1/fK2/fK3/fP1/fP2
     * @param callback 返回值回调 ITUNIChannelCallback< ThingPluginResult<EnhanceResult> >
     */
    public void enhanceCalibrationForImage(@NonNull  EnhanceCalibrationParams params,
                                           ITUNIChannelCallback<ThingPluginResult<EnhanceResult> > callback,
                                           ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Only an empty path is rejected here; a path to a missing or unreadable file carries on
        // to the bounds decode.
        if (TextUtils.isEmpty(params.inputImagePath)) {
            //返回错误信息
            ModelErrorCode err = ModelErrorCode.FILE_PATH_EMPTY;
            TUNIResultUtil.sendResult(errorCallback, err.getCode(), err.getDescription());
            return ;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding bounds only reads the image header, so width and height are known without
        // allocating the pixels, and the service needs them at init.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(params.inputImagePath, options);

        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;

        // The service is fetched on each call, then configured through init2 with this image's
        // size and the caller's camera intrinsics and distortion coefficients before it runs.
        ImageDistortionService mService = MicroContext.getService(ImageDistortionService.class.getName());
        ImageDistortionInitBean bean = new ImageDistortionInitBean();
        bean.interpolationMethod = params.interpolationType;
        bean.imageWidth = originalWidth;
        bean.imageHeight = originalHeight;
        bean.ratio = params.ratio;
        bean.fCx = params.fCx;
        bean.fCy = params.fCy;
        bean.fFx = params.fFx;
        bean.fFy = params.fFy;
        bean.fK1 = params.fK1;
        bean.fK2 = params.fK2;
        bean.fK3 = params.fK3;
        bean.fP1 = params.fP1;
        bean.fP2 = params.fP2;
        mService.init2(bean);

        // Only a success callback is given, so the caller gets a result only when processing
        // succeeds. The output path it receives comes from the service, not from
        // params.outputImagePath.
        mService.processImage(getContext(), params.inputImagePath, params.outputImagePath, new ImageDistortionCallback() {
            @Override
            public void onSuccess(String imageFilePath, Long costTime) {
                EnhanceResult result = new EnhanceResult();
                result.enhanceSuccess = true;
                result.outputImagePath = imageFilePath;
                TUNIResultUtil.sendSuccessData(callback, result);

            }
        });
        // The service is destroyed right after processImage is called, so each calibration uses
        // its own init2 setup.
        mService.destroy();

    }

    public void enhanceClarityCancel(ITUNIChannelCallback<ThingPluginResult> callback,ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Closes the denoise service but keeps the field, so later clarity calls still pass the
        // null check; success is reported even when no service exists.
        if (imageDenoiseService != null) {
            imageDenoiseService.close();
        }
        TUNIResultUtil.sendSuccess(callback);
    }

    /**
     * 图像清晰度提升
     * @param params 输入参数对象，enhanceType 为 2/3/4/5/6/7/8
     * @param callback 返回 EnhanceResult，包含成功标识和输出图像路径
     * @param errorCallback 错误回调
     */
    public void enhanceClarityForImage(@NonNull EnhanceClarityParams params,
                                       ITUNIChannelCallback<ThingPluginResult<EnhanceResult> > callback,
                                       ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(TAG, "enhanceClarityForImage input:" + params.inputImagePath + ", out:" + params.outputImagePath);
        // imageDenoiseService is set only by imageEnhanceCreate and cleared by
        // imageEnhanceDestroy, so this guard rejects every call made outside that window,
        // including the shadow-only type 3.
        if (imageDenoiseService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            L.e(TAG, "imageDenoiseService is null");
            return ;
        }

        if (TextUtils.isEmpty(params.inputImagePath)) {
            L.e(TAG, "inputImagePath is null");
            ModelErrorCode err = ModelErrorCode.FILE_PATH_EMPTY;
            TUNIResultUtil.sendResult(errorCallback, err.getCode(), err.getDescription());
            return ;
        }
        String inputImagePath = params.inputImagePath;
        if (!inputImagePath.startsWith("file")) {
            inputImagePath = "file://" + inputImagePath;
        }
        // Captured before dispatch so the inference statistic covers the asynchronous denoise as
        // well as the synchronous branches.
        long startTime = System.currentTimeMillis();

        // Types 2 and 5 both run the same denoise pipeline, and type 3 runs only the shadow filter
        // on the calling thread. Every other value, including 4, 6, 7 and 8, returns the input
        // path unchanged as a success.
        switch (params.enhanceType) {
            case 2:
                runImageDenoise(inputImagePath, startTime, params, callback);
                break;
            case 3:
                // decodeFile 需要文件系统路径，不能带 file:// 前缀
                Bitmap inputBitmap = BitmapFactory.decodeFile(params.inputImagePath);
                // The failure goes through the success callback with the raw input path as output,
                // and the break still reaches the usage report after the switch.
                if (inputBitmap == null) {
                    EnhanceResult failResult = new EnhanceResult();
                    failResult.enhanceSuccess = false;
                    failResult.outputImagePath = params.inputImagePath;
                    failResult.enhanceFaileReason = "decode input image failed";
                    TUNIResultUtil.sendSuccessData(callback, failResult);
                    onAppAIImageEnhanceRun(params.devId,params.enhanceType, false,startTime);
                    break;
                }
                // The shadow and highlight pass runs with strength 0.5. An unreadable input file
                // is reported as a failed enhancement instead of reaching the filter.
                Bitmap bitmap = ImageEnhancerWithGPUImage.applyHighlightShadow(getActivity(), inputBitmap, 0.5f);
                // 保存到本地
                String imageFilePath = ImageEnhancerWithGPUImage.saveEnhancedImage(getContext(), params.outputImagePath,
                        params.enhanceOutputResolution, bitmap);
                EnhanceResult result = new EnhanceResult();
                result.enhanceSuccess = true;
                result.outputImagePath = imageFilePath;
                TUNIResultUtil.sendSuccessData(callback, result);
                onAppAIImageEnhanceRun(params.devId,params.enhanceType, true,startTime);
                break;
            case 5:
                runImageDenoise(inputImagePath, startTime, params, callback);
                break;
            default:
                // No processing happens here: the caller gets its own input path back, and the run
                // is recorded as successful under its type label.
                EnhanceResult result1 = new EnhanceResult();
                result1.enhanceSuccess = true;
                result1.outputImagePath = params.inputImagePath;
                TUNIResultUtil.sendSuccessData(callback, result1);
                onAppAIImageEnhanceRun(params.devId,params.enhanceType, true,startTime);
                break;
        }
        // Usage is reported once for each call that got past both checks, whatever the branch and
        // whether it succeeded. For the denoise types it fires before the denoise finishes.
        onAppAIFeatureUsage(params.devId);
    }

    /**
     * Denoises the image, sharpens the result, lifts shadows when the image is dark, saves it and
     * reports the outcome. All result and statistic reporting happens inside the service
     * callbacks.
     */
    private void runImageDenoise(String inputImagePath, long startTime,
                                 EnhanceClarityParams params,
                                 final ITUNIChannelCallback<ThingPluginResult<EnhanceResult> > callback) {
        imageDenoiseService.denoise(getContext(), inputImagePath, new AiImageDenoiseCallback() {
            @Override
            public void onSuccess(Bitmap bitmap, Long costTime) {
                // Brightness is measured on the denoised bitmap before sharpening, and it decides
                // the shadow pass below.
                float brightness = ImageBrightnessCalculator.calculateAverageBrightness(bitmap);
                L.i(TAG, "brightness:" + brightness);
                Bitmap applySharpenBitmap  = ImageEnhancerWithGPUImage.applySharpen(getActivity(), bitmap, 1.0f);
                Bitmap outBitmap = applySharpenBitmap;
                // A dark image gets the same 0.5 highlight-shadow pass as type 3 on top of
                // sharpening. Brightness 0.25 gets both filters, while 0.3 or above keeps the
                // sharpened bitmap only.
                if (brightness < 0.3) {
                    outBitmap = ImageEnhancerWithGPUImage.applyHighlightShadow(getActivity(), applySharpenBitmap, 0.5f);
                }
                // Output path and resolution come from the caller, and the saved path returned by
                // the helper is what the caller receives.
                String imageFilePath = ImageEnhancerWithGPUImage.saveEnhancedImage(getContext(), params.outputImagePath, params.enhanceOutputResolution, outBitmap);
                EnhanceResult result = new EnhanceResult();
                result.enhanceSuccess = true;
                result.outputImagePath = imageFilePath;
                TUNIResultUtil.sendSuccessData(callback, result);
                onAppAIImageEnhanceRun(params.devId,params.enhanceType, true,startTime);
            }

            @Override
            public void onError(String errCode, String errorMessage) {
                // Denoise failures are delivered through the success callback with enhanceSuccess
                // false, the unprefixed input path and the service's message, matching the type 3
                // decode failure.
                EnhanceResult result = new EnhanceResult();
                result.enhanceSuccess = false;
                result.outputImagePath = params.inputImagePath;
                result.enhanceFaileReason = errorMessage;
                TUNIResultUtil.sendSuccessData(callback, result);
                onAppAIImageEnhanceRun(params.devId,params.enhanceType, false,startTime);
            }

            @Override
            public void onProgress(int progress) {
                // Each progress tick is posted on the event bus as an onEnhanceClarityProgress
                // event.
                EnhanceProgressEvent enhanceProgressEvent = new EnhanceProgressEvent();
                enhanceProgressEvent.progress = progress;
                onEnhanceClarityProgress(enhanceProgressEvent);
            }
        });
    }

    /**
     * 模型初始化
     */
    public void imageEnhanceCreate(final ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(TAG, "imageEnhanceCreate");
        // Both services are fetched here before the download starts, so the denoise field is set
        // whatever the download's outcome.
        modelManagerService = MicroContext.getService(AiModelManagerService.class.getName());
        imageDenoiseService = MicroContext.getService(AiImageDenoiseService.class.getName());
        // The caller's success callback fires only after the model is downloaded; download
        // progress is ignored.
        modelManagerService.downloadModel(MODEL_TYPE, new ModelCallback() {
            @Override
            public void onSuccess(String path) {
                L.i(TAG, "imageEnhanceCreate onSuccess:" + path);
                // modelPath is written only here, and the downloaded path is then handed to the
                // denoise service's cancelTask before success is reported.
                modelPath = path;
                imageDenoiseService.cancelTask(modelPath);
                TUNIResultUtil.sendSuccess(callback);
            }

            @Override
            public void onError(String errCode, String error) {
                L.e(TAG, "imageEnhanceCreate onError errorCode:" + errCode + ", errorMessage:" + error);
                // The service's own code and message travel as extra fields next to
                // INTERNAL_ERROR.
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.INTERNAL_ERROR, errCode, error);
            }

            @Override
            public void onProgress(String msg, int progress) {

            }
        });
        //上报初始化统计
        onAppAIImageEnhanceInit(null);
    }

    /**
     * 模型销毁
     */
    public void imageEnhanceDestroy(final ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        L.i(TAG, "imageEnhanceDestroy");
        // Both services are destroyed and cleared, so enhanceClarityForImage returns
        // UNDEFINED_SERVICE_ERROR until imageEnhanceCreate runs again; modelPath keeps its last
        // value.
        if (modelManagerService != null) {
            modelManagerService.onDestroy();
            modelManagerService = null;
        }
        if (imageDenoiseService != null) {
            imageDenoiseService.onDestroy();
            imageDenoiseService = null;
        }
        // Success is reported even when imageEnhanceCreate was never called.
        TUNIResultUtil.sendSuccess(callback);
    }

    /*
     ** 事件名称：TUNIImageEnhanceManager.onEnhanceCalibrationProgress
     ** 事件说明：图像增强进度的接口回调 图像畸变校正接口
     */
    public void onEnhanceCalibrationProgress(EnhanceProgressEvent data) {
        // The event is posted under a fixed name, and nothing is sent when the plugin has no
        // context.
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIImageEnhanceManager.onEnhanceCalibrationProgress", data);
        }
    }

    /*
     ** 事件名称：TUNIImageEnhanceManager.onEnhanceClarityProgress
     ** 事件说明：图像增强进度的接口回调 图像清晰度提升接口
     */
    public void onEnhanceClarityProgress(EnhanceProgressEvent data) {
        // Receives each progress update from runImageDenoise; updates are dropped when there is no
        // context.
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIImageEnhanceManager.onEnhanceClarityProgress", data);
        }
    }
}
