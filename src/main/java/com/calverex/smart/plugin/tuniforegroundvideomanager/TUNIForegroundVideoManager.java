/*
 * Bridges plugin calls to a ForegroundVideoService, which every method looks up again from
 * MicroContext, and turns its asynchronous results into success or error callbacks. Each method
 * first resolves the service and, if none is registered, reports UNDEFINED_SERVICE_ERROR with code
 * "-1" and returns without calling anything else. Otherwise it converts the plugin-side beans into
 * the service's beans, fills in output defaults where it needs them, and forwards the request.
 * Service failures come back as INTERNAL_ERROR, with the service's integer code as the error code.
 * The only state is the TUNIContext given to the constructor, which supplies the Android context
 * and the storage path used for initialization and for default output folders.
 */
package com.calverex.smart.plugin.tuniforegroundvideomanager;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.facelandmarker.api.bean.ThingNormalizedLandmark;
import com.calverex.smart.foregroundvideo.api.ForegroundVideoService;
import com.calverex.smart.foregroundvideo.api.bean.ThingForegroundMediaSource;
import com.calverex.smart.foregroundvideo.api.bean.ThingForegroundMediaTemplateEffectObject;
import com.calverex.smart.foregroundvideo.api.bean.ThingForegroundMediaTemplateObject;
import com.calverex.smart.foregroundvideo.api.bean.ThingOutputConfig;
import com.calverex.smart.foregroundvideo.api.callback.OperationCallback;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniforegroundvideomanager.bean.DetectFaceLandmarksCB;
import com.calverex.smart.plugin.tuniforegroundvideomanager.bean.DetectFaceLandmarksParams;
import com.calverex.smart.plugin.tuniforegroundvideomanager.bean.FaceLandmark;
import com.calverex.smart.plugin.tuniforegroundvideomanager.bean.ForegroundMediaByTemplateCB;
import com.calverex.smart.plugin.tuniforegroundvideomanager.bean.ForegroundMediaByTemplateParams;
import com.calverex.smart.plugin.tuniforegroundvideomanager.bean.ForegroundMediaParams;
import com.calverex.smart.plugin.tuniforegroundvideomanager.bean.ForegroundMediaSource;
import com.calverex.smart.plugin.tuniforegroundvideomanager.bean.NormalizedLandmark;
import com.calverex.smart.plugin.tuniforegroundvideomanager.bean.OutputConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * TUNIForegroundVideoManager
 *
 */
public class TUNIForegroundVideoManager extends ThingBaseUniPlugin implements ITUNIForegroundVideoManagerSpec {
    private static final String TAG = "TUNIForegroundVideoManager";

    /**
     * The context is kept by the base plugin and read later through its context field: for the
     * Android context and storage path in createForegroundVideoService, and for the default output
     * directory in processForegroundMedia.
     */
    public TUNIForegroundVideoManager(TUNIContext context) {
        super(context);
    }

    /**
     * 初始化抠像服务
     *
     * @param successCallback successCallback
     * @param errorCallback   errorCallback
     */
    public void createForegroundVideoService(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // The service is fetched on each call and not cached, so every method sees whatever
        // MicroContext returns at that moment.
        ForegroundVideoService foregroundVideoService = MicroContext.getService(ForegroundVideoService.class.getName());
        if (foregroundVideoService == null) {
            TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "-1", "ForegroundVideoService is null");
            return;
        }

        // The app's storage path is handed to initialize together with the Android context;
        // initialize takes no callback, so success is reported as soon as it returns without
        // throwing.
        String path = context.getExtraEnv().getStoragePath();
        foregroundVideoService.initialize(context.getContext(), path);
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * 销毁抠像服务
     *
     * @param successCallback successCallback
     * @param errorCallback   errorCallback
     */
    public void destroyForegroundVideoService(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        ForegroundVideoService foregroundVideoService = MicroContext.getService(ForegroundVideoService.class.getName());
        if (foregroundVideoService == null) {
            TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "-1", "ForegroundVideoService is null");
            return;
        }

        // destroy is synchronous here as well, and success follows directly; a later call to
        // another method still resolves the service and forwards to it.
        foregroundVideoService.destroy();
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * Forwards params.path to fetchEffectTemplate and converts its result, one list of landmarks
     * per detected face, into DetectFaceLandmarksCB with FaceLandmark and NormalizedLandmark beans
     * in the same order.
     */
    public void detectFaceLandmarks(@NonNull DetectFaceLandmarksParams params, ITUNIChannelCallback<ThingPluginResult<DetectFaceLandmarksCB>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        ForegroundVideoService foregroundVideoService = MicroContext.getService(ForegroundVideoService.class.getName());
        if (foregroundVideoService == null) {
            TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "-1", "ForegroundVideoService is null");
            return;
        }
        DetectFaceLandmarksCB detectFaceLandmarksCB = new DetectFaceLandmarksCB();
        foregroundVideoService.fetchEffectTemplate(params.path, new OperationCallback() {
            @Override
            public void onSuccess(@Nullable Object o) {
                // The list is created before the type check, so success always carries a non-null
                // list, which is empty when the service returns null or something other than a
                // List.
                detectFaceLandmarksCB.faceLandmarks = new ArrayList<>();
                if (o instanceof List) {
                    // The cast is unchecked at runtime; the element types are only checked as the
                    // loops below read them.
                    List<List<ThingNormalizedLandmark>> faceLandmarks



= (List<List<ThingNormalizedLandmark>>) o;
                    for (List<ThingNormalizedLandmark> list : faceLandmarks) {
                        FaceLandmark faceLandmark = new FaceLandmark();
                        faceLandmark.faceLandmarks = new ArrayList<>();
                        for (ThingNormalizedLandmark thingNormalizedLandmark : list) {
                            NormalizedLandmark normalizedLandmark = new NormalizedLandmark();
                            normalizedLandmark.x = thingNormalizedLandmark.x();
                            normalizedLandmark.y = thingNormalizedLandmark.y();
                            normalizedLandmark.z = thingNormalizedLandmark.z();
                            // presence() and visibility() return java.util.Optional, whose use is
                            // guarded by API level N; on older devices, or when the value is
                            // absent, these fields keep the default value of NormalizedLandmark.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && thingNormalizedLandmark.presence().isPresent()) {
                                normalizedLandmark.presence = thingNormalizedLandmark.presence().get();
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && thingNormalizedLandmark.visibility().isPresent()) {
                                normalizedLandmark.visibility = thingNormalizedLandmark.visibility().get();
                            }
                            faceLandmark.faceLandmarks.add(normalizedLandmark);
                        }
                        detectFaceLandmarksCB.faceLandmarks.add(faceLandmark);
                    }
                }
                // Sent once, after every face and every landmark has been copied, so the caller
                // gets the whole result in one callback.
                TUNIResultUtil.sendSuccessData(successCallback, detectFaceLandmarksCB);
            }

            @Override
            public void onFailure(int i, @Nullable String s, @Nullable Object o) {
                // The numeric code becomes a string by concatenation, so a failure code of 3 is
                // reported as "3"; the message may be null and is passed on unchanged.
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.INTERNAL_ERROR, i + "", s);
            }
        });
    }

    /**
     * Triggers fetchEffectList and reports plain success; whatever object the service returns on
     * success is discarded.
     */
    public void downloadFaceLandmarkerModel(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        ForegroundVideoService foregroundVideoService = MicroContext.getService(ForegroundVideoService.class.getName());
        if (foregroundVideoService == null) {
            TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "-1", "ForegroundVideoService is null");
            return;
        }
        foregroundVideoService.fetchEffectList(new OperationCallback() {
            @Override
            public void onSuccess(@Nullable Object o) {
                TUNIResultUtil.sendSuccess(successCallback);
            }

            @Override
            public void onFailure(int i, @Nullable String s, @Nullable Object o) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.INTERNAL_ERROR, i + "", s);
            }
        });
    }

    /**
     * 抠像视频
     *
     * @param params          params
     * @param successCallback successCallback
     * @param errorCallback   errorCallback
     */
    public void processForegroundMedia(@NonNull ForegroundMediaParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Composes the given media sources into one video, filling in an output directory, file
        // name and minimum duration when the caller leaves them out.
        ForegroundVideoService foregroundVideoService = MicroContext.getService(ForegroundVideoService.class.getName());
        if (foregroundVideoService == null) {
            TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "-1", "ForegroundVideoService is null");
            return;
        }

        List<ThingForegroundMediaSource> thingForegroundMediaSources = new ArrayList<>();
        // Sources keep the caller's order. The identifier is passed both as the third and as the
        // last constructor argument.
        for (ForegroundMediaSource foregroundMediaSource : params.sources) {
            ThingForegroundMediaSource thingForegroundMediaSource = new ThingForegroundMediaSource(foregroundMediaSource.type, foregroundMediaSource.path, foregroundMediaSource.identifier, foregroundMediaSource.loop, foregroundMediaSource.x, foregroundMediaSource.y, foregroundMediaSource.z_index, foregroundMediaSource.identifier);
            thingForegroundMediaSources.add(thingForegroundMediaSource);
        }
        ThingOutputConfig outputConfig = new ThingOutputConfig();
        // params.outputConfig must be non-null here; unlike the two template methods, this one has
        // no null check before reading its fields.
        OutputConfig outputConfigParams = params.outputConfig;
        if (outputConfigParams.path != null) {
            outputConfig.path = outputConfigParams.path;
        }

        if (outputConfigParams.name != null) {
            outputConfig.name = outputConfigParams.name;
        }

        // min_duration is nullable on the plugin bean but compared with 0 on ThingOutputConfig, so
        // a null value leaves the ThingOutputConfig default in place for the check below.
        if (outputConfigParams.min_duration != null) {
            outputConfig.min_duration = outputConfigParams.min_duration;
        }

        // With no path given, output goes to a ForegroundVideo folder under the storage path, e.g.
        // a storage path of /s gives /s/ForegroundVideo. The folder is created if it is missing,
        // and the result of mkdirs is not checked.
        if (TextUtils.isEmpty(outputConfig.path)) {
            String resultPath = context.getExtraEnv().getStoragePath();
            File foregroundVideo = new File(new File(resultPath).getAbsoluteFile(), "ForegroundVideo");
            if (!foregroundVideo.exists()) {
                foregroundVideo.mkdirs();
            }
            outputConfig.path = foregroundVideo.getAbsolutePath();
        }

        if (TextUtils.isEmpty(outputConfig.name)) {
            // The default name is "foreground-", then the current time in milliseconds, then
            // ".mp4"; two calls in the same millisecond get the same name.
            outputConfig.name = "foreground-" + System.currentTimeMillis() + ".mp4";
        }

        // Zero, whether left unset or passed explicitly by the caller, becomes 5, so a minimum
        // duration of 0 can never reach the service.
        if (outputConfig.min_duration == 0) {
            outputConfig.min_duration = 5;
        }

        foregroundVideoService.composeVideo(thingForegroundMediaSources, outputConfig, new OperationCallback() {
            @Override
            public void onSuccess(@Nullable Object o) {
                // Success carries no data here, not even the output path, unlike the template
                // methods, which return one.
                TUNIResultUtil.sendSuccess(successCallback);
            }

            @Override
            public void onFailure(int i, @Nullable String s, @Nullable Object o) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.INTERNAL_ERROR, i + "", s);
            }
        });
    }


    /**
     * 使用模板合成视频
     *
     * @param params          params
     * @param successCallback successCallback
     * @param errorCallback   errorCallback
     */
    public void processForegroundMediaByTemplate(@NonNull ForegroundMediaByTemplateParams params, ITUNIChannelCallback<ThingPluginResult<ForegroundMediaByTemplateCB>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Renders one media source through a template effect. templateObject and its effect must
        // be non-null, while outputConfig may be omitted entirely.
        ForegroundVideoService foregroundVideoService = MicroContext.getService(ForegroundVideoService.class.getName());
        if (foregroundVideoService == null) {
            TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "-1", "ForegroundVideoService is null");
            return;
        }

        // The template is copied field by field; the bean's image and resource become
        // effectPreviewUrl and resourceUrl on the service's effect object.
        ThingForegroundMediaTemplateObject thingForegroundMediaTemplateObject = new ThingForegroundMediaTemplateObject();
        thingForegroundMediaTemplateObject.type = params.templateObject.type;
        ThingForegroundMediaTemplateEffectObject effect = new ThingForegroundMediaTemplateEffectObject();
        thingForegroundMediaTemplateObject.effect = effect;
        effect.code = params.templateObject.effect.code;
        effect.name = params.templateObject.effect.name;
        effect.ouputDuration = params.templateObject.effect.ouputDuration;
        effect.effectPreviewUrl = params.templateObject.effect.image;
        effect.resourceUrl = params.templateObject.effect.resource;

        String mediaSource = params.mediaSource;

        ThingOutputConfig outputConfig = new ThingOutputConfig();
        OutputConfig outputConfigParams = params.outputConfig;
        // A missing outputConfig leaves every field of ThingOutputConfig at its default before the
        // normalization below.
        if (outputConfigParams != null) {
            if (outputConfigParams.path != null) {
                outputConfig.path = outputConfigParams.path;
            }

            if (outputConfigParams.name != null) {
                outputConfig.name = outputConfigParams.name;
            }

            if (outputConfigParams.min_duration != null) {
                outputConfig.min_duration = outputConfigParams.min_duration;
            }
        }

        // Unlike processForegroundMedia, no default directory or file name is chosen here: null or
        // empty values are normalized to "", so the service never receives null for them.
        if (TextUtils.isEmpty(outputConfig.path)) {
            outputConfig.path = "";
        }

        if (TextUtils.isEmpty(outputConfig.name)) {
            outputConfig.name = "";
        }

        // Same rule as in processForegroundMedia: a zero duration, whether unset or given as 0,
        // becomes 5.
        if (outputConfig.min_duration == 0) {
            outputConfig.min_duration = 5;
        }

        foregroundVideoService.composeTemplateVideo(thingForegroundMediaTemplateObject, mediaSource, outputConfig, new OperationCallback() {
            @Override
            public void onSuccess(@Nullable Object o) {
                ForegroundMediaByTemplateCB foregroundMediaByTemplateCB = new ForegroundMediaByTemplateCB();
                // outputPath is set only when the service reports a String; any other result still
                // produces success, but with outputPath left unset.
                if (o instanceof String) {
                    foregroundMediaByTemplateCB.outputPath = (String) o;
                }
                TUNIResultUtil.sendSuccessData(successCallback, foregroundMediaByTemplateCB);
            }

            @Override
            public void onFailure(int i, @Nullable String s, @Nullable Object o) {
                // Same error mapping as the other methods: INTERNAL_ERROR, with the service's code
                // as a string.
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.INTERNAL_ERROR, i + "", s);
            }
        });
    }

    /**
     * 宠物模板合成视频
     *
     * @param params          params
     * @param successCallback successCallback
     * @param errorCallback   errorCallback
     */
    public void processPetForegroundMediaByTemplate(@NonNull ForegroundMediaByTemplateParams params, ITUNIChannelCallback<ThingPluginResult<ForegroundMediaByTemplateCB>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Builds the template, media source and output settings exactly as
        // processForegroundMediaByTemplate does; the only difference is that it calls
        // exportTemplateVideo instead of composeTemplateVideo.
        ForegroundVideoService foregroundVideoService = MicroContext.getService(ForegroundVideoService.class.getName());
        if (foregroundVideoService == null) {
            TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "-1", "ForegroundVideoService is null");
            return;
        }

        ThingForegroundMediaTemplateObject thingForegroundMediaTemplateObject = new ThingForegroundMediaTemplateObject();
        thingForegroundMediaTemplateObject.type = params.templateObject.type;
        ThingForegroundMediaTemplateEffectObject effect = new ThingForegroundMediaTemplateEffectObject();
        thingForegroundMediaTemplateObject.effect = effect;
        effect.code = params.templateObject.effect.code;
        effect.name = params.templateObject.effect.name;
        effect.ouputDuration = params.templateObject.effect.ouputDuration;
        effect.effectPreviewUrl = params.templateObject.effect.image;
        effect.resourceUrl = params.templateObject.effect.resource;

        String mediaSource = params.mediaSource;

        ThingOutputConfig outputConfig = new ThingOutputConfig();
        OutputConfig outputConfigParams = params.outputConfig;
        if (outputConfigParams != null) {
            if (outputConfigParams.path != null) {
                outputConfig.path = outputConfigParams.path;
            }

            if (outputConfigParams.name != null) {
                outputConfig.name = outputConfigParams.name;
            }

            if (outputConfigParams.min_duration != null) {
                outputConfig.min_duration = outputConfigParams.min_duration;
            }
        }

        // An empty path and name reach the service as "", as in processForegroundMediaByTemplate,
        // and a zero minimum duration becomes 5.
        if (TextUtils.isEmpty(outputConfig.path)) {
            outputConfig.path = "";
        }

        if (TextUtils.isEmpty(outputConfig.name)) {
            outputConfig.name = "";
        }

        if (outputConfig.min_duration == 0) {
            outputConfig.min_duration = 5;
        }

        // The callback handling matches processForegroundMediaByTemplate: a String result becomes
        // outputPath, and a failure is reported as INTERNAL_ERROR with its code.
        foregroundVideoService.exportTemplateVideo(thingForegroundMediaTemplateObject, mediaSource, outputConfig, new OperationCallback() {
            @Override
            public void onSuccess(@Nullable Object o) {
                ForegroundMediaByTemplateCB foregroundMediaByTemplateCB = new ForegroundMediaByTemplateCB();
                if (o instanceof String) {
                    foregroundMediaByTemplateCB.outputPath = (String) o;
                }

                TUNIResultUtil.sendSuccessData(successCallback, foregroundMediaByTemplateCB);
            }

            @Override
            public void onFailure(int i, @Nullable String s, @Nullable Object o) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.INTERNAL_ERROR, i + "", s);
            }
        });
    }

}
