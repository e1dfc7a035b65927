/*
 * Exposes on-device object detection, privacy-effect video processing, background music lookup and
 * an image clarity check as plugin calls that each answer through either a success callback or an
 * error callback. Each call fetches the services it needs from MicroContext at the moment of use
 * and reports a service-lookup error if one is absent. The two video calls chain three
 * asynchronous steps: list the models of one type, pick the highest-version selected one, resolve
 * its file path, then hand a Config built from the parameters to
 * ObjectDetectionService.detectVideo, whose progress is posted as events. The image clarity call
 * runs a sharpness check and an object check side by side and replies once, after both have ended.
 */
package com.calverex.smart.plugin.tuniobjectdetectionmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.ai.image.detector.api.AiImageDetectionService;
import com.calverex.smart.ai.image.detector.api.bean.SharpnessResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.model.manager.api.AiModelManagerService;
import com.calverex.smart.model.manager.api.bean.ModelCallback;
import com.calverex.smart.model.manager.api.bean.ModelItemBean;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniobjectdetectionmanager.bean.ClarityAndObjectParams;
import com.calverex.smart.plugin.tuniobjectdetectionmanager.bean.ClarityAndObjectResult;
import com.calverex.smart.plugin.tuniobjectdetectionmanager.bean.DetectImageParams;
import com.calverex.smart.plugin.tuniobjectdetectionmanager.bean.DetectImageResponse;
import com.calverex.smart.plugin.tuniobjectdetectionmanager.bean.DetectProgressEvent;
import com.calverex.smart.plugin.tuniobjectdetectionmanager.bean.DetectVideoParams;
import com.calverex.smart.plugin.tuniobjectdetectionmanager.bean.DetectVideoResponse;
import com.calverex.smart.plugin.tuniobjectdetectionmanager.bean.MusicModel;
import com.calverex.smart.plugin.tuniobjectdetectionmanager.bean.MusicModelList;
import com.calverex.smart.plugin.tuniobjectdetectionmanager.bean.MusicParams;
import com.calverex.smart.plugin.tuniobjectdetectionmanager.bean.MusicResponse;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.transcode.api.ObjectDetectionService;
import com.calverex.smart.transcode.api.bean.Config;
import com.calverex.smart.transcode.api.bean.DetectionResponse;
import com.calverex.smart.transcode.api.bean.ObjectDetectModelInfo;
import com.calverex.smart.transcode.api.bean.VideoEffectProcessorType;
import com.calverex.smart.transcode.api.bean.VideoLevel;
import com.calverex.smart.transcode.api.callback.VideoEditOperationCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Plugin instance bound to one TUNIContext; apart from the music folder path it keeps no fields of
 * its own, so concurrent calls share only the services returned by MicroContext.
 */
public class TUNIObjectDetectionManager extends ThingBaseUniPlugin implements ITUNIObjectDetectionManagerSpec {
    private static final String TAG = "TUNIObjectDetectionManager_TAG";
    /**
     * Model type name given to the model manager both when listing models for the video calls and
     * when downloading the model for the image object check, so both paths use the same model
     * type.
     */
    private static final String MODEL_TYPE = "ObjectDetectModel";
    /**
     * Absolute path of the music folder prepared in the constructor; it is assigned once there and
     * not changed anywhere else in this class.
     */
    private String mOverlayAudioCache;

    public TUNIObjectDetectionManager(TUNIContext uniContext) {
        super(uniContext);

        // Builds the path <app files dir>/ObjectDetection/music and creates any missing folders on
        // the way; the result of mkdirs is not checked, so the path is stored whether or not
        // creation succeeded.
        File fileDir = uniContext.getContext().getFilesDir();
        File file = new File(fileDir.getAbsolutePath(), "ObjectDetection/music/");
        if (!file.exists()) {
            file.mkdirs();
        }
        this.mOverlayAudioCache = file.getAbsolutePath();
    }

    /**
     * Initialises the shared ObjectDetectionService with the application context and reports
     * success; if the service is not registered, the error carries code -1 and a message naming
     * the service.
     */
    @Override
    public void objectDetectCreate(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        ObjectDetectionService mService = (ObjectDetectionService) MicroContext.getService(ObjectDetectionService.class.getName());
        if(mService == null){
            TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "-1", "ObjectDetectionService is null");
            return;
        }
        mService.init(context.getContext());
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * Releases the detection service looked up through MicroContext and reports success; a missing
     * service is reported with code -1, as in objectDetectCreate.
     */
    public void objectDetectDestroy(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        ObjectDetectionService mService = (ObjectDetectionService) MicroContext.getService(ObjectDetectionService.class.getName());
        if(mService == null){
            TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "-1", "ObjectDetectionService is null");
            return;
        }
        mService.release();
        TUNIResultUtil.sendSuccess(successCallback);
    }

    @Override
    public void objectDetectForImage(@NonNull DetectImageParams params, ITUNIChannelCallback<ThingPluginResult<DetectImageResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {

    }

    @Override
    public void objectDetectForImageCancel(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {

    }

    /**
     * Runs detection over a whole video in three nested asynchronous steps: list the models of
     * MODEL_TYPE, resolve the chosen model's path with queryModelVersion, then call detectVideo.
     * Each step maps its failure to its own error type: a list failure to ATOP_REQUEST_ERROR, a
     * path failure to BASEKIT_DOWNLOAD_FILE_ERROR, and a detection failure to INTERNAL_ERROR with
     * the engine's own code and message.
     */
    @WorkerThread
    @Override
    public void objectDetectForVideo(@NonNull DetectVideoParams params, ITUNIChannelCallback<ThingPluginResult<DetectVideoResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AiModelManagerService aiModelMangerService = (AiModelManagerService) MicroContext.getService(AiModelManagerService.class.getName());
        if(aiModelMangerService == null){
            TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "-1", "AiModelManagerService is null");
            return;
        }
        aiModelMangerService.queryModelFiles(MODEL_TYPE, new IThingResultCallback<ArrayList<ModelItemBean>>() {
            @Override
            public void onSuccess(ArrayList<ModelItemBean> result) {
                // Only models flagged as selected are candidates, and among them the highest
                // dotted version wins; for example, of selected versions 1.2 and 1.10 the 1.10
                // model is picked.
                ModelItemBean modelItemBean = getHighestVersionModel(result);
                if(modelItemBean == null){
                    TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "no selected model");
                    return;
                }
                // getHighestVersionModel returns null when no model is selected; that is reported
                // as an error above, before this call.
                aiModelMangerService.queryModelVersion(modelItemBean.getFileUrl(), new IThingResultCallback<String>() {
                    // result is the string returned for the model's file URL, and it is used
                    // unchanged as the model path for detection.
                    @Override
                    public void onSuccess(String result) {
                        // The detection service is looked up only here, after both model queries
                        // have returned, so a missing service is reported only after those queries
                        // have run.
                        ObjectDetectionService mService = (ObjectDetectionService) MicroContext.getService(ObjectDetectionService.class.getName());
                        if(mService == null){
                            TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "-1", "ObjectDetectionService is null");
                            return;
                        }
                        Config config = new Config();
                        // videoConfig picks the output level: 1, 2 and 3 map to the three smaller
                        // levels, and any other value, including 0 or a negative number, falls
                        // through to the 1080 level.
                        if(params.videoConfig == 1){
                            config.level = VideoLevel.Level_480_854_1572;
                        }else if(params.videoConfig == 2){
                            config.level = VideoLevel.Level_540_960_2128;
                        }else if(params.videoConfig == 3){
                            config.level = VideoLevel.Level_720_1280_3145;
                        }else{
                            config.level = VideoLevel.Level_1080_1920_3500;
                        }
                        // Metadata is stripped from every output, whatever the other options are.
                        config.removeMetadata = true;
                        // audioEditType 2 mixes the music file into the original track and 3 drops
                        // the audio; any other value leaves the Config audio fields at their
                        // defaults.
                        if(params.audioEditType == 2){
                            //keep the original sound and overlay the music
                            config.removeAudio = false;
                            config.overlayAudioPath = params.musicPath;
                            // Both requested volumes are halved before they reach the engine; for
                            // example, 80 and 60 are passed on as 40 and 30.
                            config.originAudioVolume = params.originAudioVolume / 2;
                            config.overlayAudioVolume = params.overlayAudioVolume / 2;
                        }else if(params.audioEditType == 3){
                            //no sound
                            config.removeAudio = true;
                        }
                        // Only types 1 and 2 are handled in this method; any other value,
                        // including 3, leaves the effect at the Config default.
                        if(params.imageEditType == 1){
                            //normal
                            config.videoEffectProcessorType = VideoEffectProcessorType.VIDEO_EFFECT_PROCESSOR_TYPE_NONE;
                        }else if(params.imageEditType == 2){
                            //magnifying glass
                            config.videoEffectProcessorType = VideoEffectProcessorType.VIDEO_EFFECT_PROCESSOR_TYPE_MAGNIFYING_GLASS;
                        }
                        ObjectDetectModelInfo info = new ObjectDetectModelInfo();
                        info.modelPath = result;
                        info.labelAllowList = new ArrayList<>();
                        // detectType 2 keeps only the person label and sets a threshold of 0.6f,
                        // and 1 keeps dog, cat and bird with the default threshold; any other
                        // value leaves the allow list empty.
                        if(params.detectType == 2){
                            //people detect
                            info.labelAllowList.add("person");
                            info.threshold = 0.6f;
                        }else if(params.detectType == 1){
                            //animal detect
                            info.labelAllowList.add("dog");
                            info.labelAllowList.add("cat");
                            info.labelAllowList.add("bird");
                        }
                        config.modelInfo = info;
                        // The success path returns the output path the engine reports, not
                        // params.outputVideoPath, and each progress value is routed through
                        // updateProgress.
                        mService.detectVideo(params.inputVideoPath, params.outputVideoPath, config, new VideoEditOperationCallback() {
                            @Override
                            public void onSuccess(String s) {
                                DetectVideoResponse result = new DetectVideoResponse();
                                result.path = s;
                                TUNIResultUtil.sendSuccessData(successCallback, result);
                            }

                            @Override
                            public void onFailure(String s, String s1, Object o) {
                                // The engine's first two strings become the error code and the
                                // error message; the third argument is not forwarded.
                                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.INTERNAL_ERROR, s, s1);
                            }
                        }, progress -> updateProgress(progress));
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // A failure to resolve the model's path is reported as a download-file
                        // error carrying the model manager's code and message.
                        TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.BASEKIT_DOWNLOAD_FILE_ERROR, errorCode, errorMessage);
                    }

                    // Multiplies the progress value by 100 and truncates it toward zero, so 0.456
                    // becomes 45, then posts it through onVideoObjectDetectProgress.
                    private void updateProgress(float progress) {
                        DetectProgressEvent event = new DetectProgressEvent();
                        event.progress = (int) (progress * 100);
                        onVideoObjectDetectProgress(event);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // A failure to list the models is reported as ATOP_REQUEST_ERROR, and no later
                // step runs.
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.ATOP_REQUEST_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * Reports success as soon as cancelDetect returns; what any pending detectVideo callbacks
     * deliver afterwards depends on the service.
     */
    @WorkerThread
    @Override
    public void objectDetectForVideoCancel(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        ObjectDetectionService mService = (ObjectDetectionService) MicroContext.getService(ObjectDetectionService.class.getName());
        if (mService == null) {
            // A missing service here is sent with sendPluginError alone, without the -1 code and
            // message the other methods attach.
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        mService.cancelDetect();
        TUNIResultUtil.sendSuccess(successCallback);
    }

    @Override
    public void privacyProtectDetectForImage(@NonNull DetectImageParams params, ITUNIChannelCallback<ThingPluginResult<DetectImageResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {

    }

    /**
     * Uses the same three-step chain and the same parameter mapping as objectDetectForVideo, with
     * one addition: imageEditType 3 selects the magnifying mosaic effect. Progress is posted under
     * the same event name as objectDetectForVideo, so a listener cannot tell the two calls apart
     * by event name.
     */
    @Override
    public void privacyProtectDetectForVideo(@NonNull DetectVideoParams params, ITUNIChannelCallback<ThingPluginResult<DetectVideoResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AiModelManagerService aiModelMangerService = (AiModelManagerService) MicroContext.getService(AiModelManagerService.class.getName());
        if(aiModelMangerService == null){
            TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "-1", "AiModelManagerService is null");
            return;
        }
        aiModelMangerService.queryModelFiles(MODEL_TYPE, new IThingResultCallback<ArrayList<ModelItemBean>>() {
            @Override
            public void onSuccess(ArrayList<ModelItemBean> result) {
                ModelItemBean modelItemBean = getHighestVersionModel(result);
                if(modelItemBean == null){
                    TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.INTERNAL_ERROR, "-1", "no selected model");
                    return;
                }
                // As in objectDetectForVideo, a missing selected model is reported before this
                // call.
                aiModelMangerService.queryModelVersion(modelItemBean.getFileUrl(), new IThingResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ObjectDetectionService mService = (ObjectDetectionService) MicroContext.getService(ObjectDetectionService.class.getName());
                        if(mService == null){
                            TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "-1", "ObjectDetectionService is null");
                            return;
                        }
                        Config config = new Config();
                        if(params.videoConfig == 1){
                            config.level = VideoLevel.Level_480_854_1572;
                        }else if(params.videoConfig == 2){
                            config.level = VideoLevel.Level_540_960_2128;
                        }else if(params.videoConfig == 3){
                            config.level = VideoLevel.Level_720_1280_3145;
                        }else{
                            config.level = VideoLevel.Level_1080_1920_3500;
                        }
                        config.removeMetadata = true;
                        if(params.audioEditType == 2){
                            //keep the original sound and overlay the music
                            config.removeAudio = false;
                            config.overlayAudioPath = params.musicPath;
                            config.originAudioVolume = params.originAudioVolume / 2;
                            config.overlayAudioVolume = params.overlayAudioVolume / 2;
                        }else if(params.audioEditType == 3){
                            //no sound
                            config.removeAudio = true;
                        }
                        // Values 1, 2 and 3 select no effect, magnifying glass and magnifying
                        // mosaic; any other value keeps the Config default.
                        if(params.imageEditType == 1){
                            //normal
                            config.videoEffectProcessorType = VideoEffectProcessorType.VIDEO_EFFECT_PROCESSOR_TYPE_NONE;
                        }else if(params.imageEditType == 2){
                            //magnifying glass
                            config.videoEffectProcessorType = VideoEffectProcessorType.VIDEO_EFFECT_PROCESSOR_TYPE_MAGNIFYING_GLASS;
                        }else if(params.imageEditType == 3){
                            //magnifying mosaic
                            config.videoEffectProcessorType = VideoEffectProcessorType.VIDEO_EFFECT_PROCESSOR_TYPE_MAGNIFYING_MOSAIC;
                        }
                        ObjectDetectModelInfo info = new ObjectDetectModelInfo();
                        info.modelPath = result;
                        info.labelAllowList = new ArrayList<>();
                        if(params.detectType == 2){
                            //people detect
                            info.labelAllowList.add("person");
                            info.threshold = 0.6f;
                        }else if(params.detectType == 1){
                            //animal detect
                            info.labelAllowList.add("dog");
                            info.labelAllowList.add("cat");
                            info.labelAllowList.add("bird");
                        }
                        config.modelInfo = info;
                        mService.detectVideo(params.inputVideoPath, params.outputVideoPath, config, new VideoEditOperationCallback() {
                            @Override
                            public void onSuccess(String s) {
                                DetectVideoResponse result = new DetectVideoResponse();
                                result.path = s;
                                TUNIResultUtil.sendSuccessData(successCallback, result);
                            }

                            @Override
                            public void onFailure(String s, String s1, Object o) {
                                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.INTERNAL_ERROR, s, s1);
                            }
                        }, progress -> updateProgress(progress));
                    }

                    // As in objectDetectForVideo, a failure to resolve the model path becomes
                    // BASEKIT_DOWNLOAD_FILE_ERROR.
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.BASEKIT_DOWNLOAD_FILE_ERROR, errorCode, errorMessage);
                    }

                    // Same scaling as in objectDetectForVideo: a progress value of 1.0 is posted
                    // as 100.
                    private void updateProgress(float progress) {
                        DetectProgressEvent event = new DetectProgressEvent();
                        event.progress = (int) (progress * 100);
                        onVideoObjectDetectProgress(event);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.ATOP_REQUEST_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * Lists the files the model manager holds under the type Music and returns each one's name and
     * URL. It ignores the selected flag and keeps the order returned, so an empty result still
     * succeeds with an empty list.
     */
    @Override
    public void backgroundMusicList(ITUNIChannelCallback<ThingPluginResult<MusicModelList>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AiModelManagerService aiModelMangerService = (AiModelManagerService) MicroContext.getService(AiModelManagerService.class.getName());
        if(aiModelMangerService == null){
            TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "-1", "AiModelManagerService is null");
            return;
        }
        aiModelMangerService.queryModelFiles("Music", new IThingResultCallback<ArrayList<ModelItemBean>>() {
            @Override
            public void onSuccess(ArrayList<ModelItemBean> result) {
                MusicModelList musicList = new MusicModelList();
                List<MusicModel> list = new ArrayList<>();
                // Every item becomes one MusicModel, with fileName as the title and fileUrl as
                // musicUrl.
                for(ModelItemBean modelItemBean : result){
                    MusicModel music = new MusicModel();
                    music.musicTitle = modelItemBean.getFileName();
                    music.musicUrl = modelItemBean.getFileUrl();
                    list.add(music);
                }
                musicList.musicList = list;
                TUNIResultUtil.sendSuccessData(successCallback, musicList);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.ATOP_REQUEST_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * Resolves a music file through the model manager from the URL and path given in params and
     * returns the string the manager reports as musicPath. A failure is reported as a
     * download-file error.
     */
    @Override
    public void backgroundMusicDownload(@NonNull MusicParams params, ITUNIChannelCallback<ThingPluginResult<MusicResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AiModelManagerService aiModelMangerService = (AiModelManagerService) MicroContext.getService(AiModelManagerService.class.getName());
        if(aiModelMangerService == null){
            TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "-1", "AiModelManagerService is null");
            return;
        }
        aiModelMangerService.queryModelVersionByType(params.musicUrl, params.musicPath, new IThingResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MusicResponse musicResponse = new MusicResponse();
                musicResponse.musicPath = result;
                TUNIResultUtil.sendSuccessData(successCallback, musicResponse);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.BASEKIT_DOWNLOAD_FILE_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * Works out blur and sharpness probabilities and whether any object appears in one image,
     * running both checks at once and replying a single time. Both services are looked up and the
     * image path checked before any work starts, so a missing piece fails at once with no
     * callbacks pending.
     */
    @Override
    public void getClarityAndObjectForImage(@NonNull ClarityAndObjectParams params, ITUNIChannelCallback<ThingPluginResult<ClarityAndObjectResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AiModelManagerService aiModelMangerService = (AiModelManagerService) MicroContext.getService(AiModelManagerService.class.getName());
        if(aiModelMangerService == null){
            TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "-1", "AiModelManagerService is null");
            return;
        }
        AiImageDetectionService aiImageDetectionService = (AiImageDetectionService) MicroContext.getService(AiImageDetectionService.class.getName());
        if(aiImageDetectionService == null){
            TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "-1", "AiImageDetectionService is null");
            return;
        }
        // An empty or null image path is rejected with LACK_OF_PARAM before either check begins.
        if(TextUtils.isEmpty(params.inputImagePath)){
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        // Counts the two branches still pending: the sharpness check, and the model download
        // followed by object detection. Each callback of a branch counts down once, and the latch
        // is never awaited, only read by finishIfReady.
        CountDownLatch latch = new CountDownLatch(2);
        // One result object is shared by both branches: the sharpness branch fills the two
        // probabilities and the object branch fills hasObject.
        ClarityAndObjectResult andObjectResult = new ClarityAndObjectResult();
        // Guards the single reply: only the caller that flips it from false to true sends a
        // result, so two branches ending at the same moment cannot both reply.
        AtomicBoolean completed = new AtomicBoolean(false);
        // The first error wins, because every failure path stores through compareAndSet(null, …)
        // and a later error never overwrites the code and message already kept.
        AtomicReference<String> errorCodeRef = new AtomicReference<>();
        AtomicReference<String> errorMessageRef = new AtomicReference<>();
        // reports once, after both the sharpness and the object detection have finished
        final Runnable finishIfReady = () -> {
            // Runs after every count-down and does nothing until both branches are done; reading
            // zero and then winning the compareAndSet lets exactly one thread reply.
            if (latch.getCount() == 0L && completed.compareAndSet(false, true)) {
                // An error from either branch turns the whole call into INTERNAL_ERROR, even if
                // the other branch succeeded and filled its fields; a sharp image whose model
                // download fails still yields only the download error.
                if (errorCodeRef.get() != null) {
                    TUNIResultUtil.sendPluginErrorExt(
                            errorCallback,
                            TUNIPluginError.INTERNAL_ERROR,
                            errorCodeRef.get(),
                            errorMessageRef.get()
                    );
                    return;
                }
                // The combined result is logged just before it is sent to the success callback.
                L.i(TAG,"andObjectResult:"+andObjectResult);
                TUNIResultUtil.sendSuccessData(successCallback, andObjectResult);
            }
        };
        // Sharpness branch: it copies both probabilities into the shared result before counting
        // down, so they are already set when the last branch triggers the reply.
        aiImageDetectionService.detectSharpness(params.inputImagePath, new IThingResultCallback<SharpnessResult>() {
            @Override
            public void onSuccess(SharpnessResult result) {
                andObjectResult.blurProbability = result.getBlurProbability();
                andObjectResult.sharpProbability = result.getSharpProbability();
                // The count-down must come before finishIfReady, or the branch that finishes last
                // would still see a count of one and no reply would be sent.
                latch.countDown();
                finishIfReady.run();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                errorCodeRef.compareAndSet(null, errorCode);
                errorMessageRef.compareAndSet(null, errorMessage);
                latch.countDown();
                finishIfReady.run();
            }
        });

        // Object branch: it downloads the MODEL_TYPE model, and onSuccess receives the file path
        // that is used as modelPath for detection on the single image.
        aiModelMangerService.downloadModel(MODEL_TYPE, new ModelCallback() {
            @Override
            public void onSuccess(String zipFilePath) {
                ObjectDetectionService mService = (ObjectDetectionService) MicroContext.getService(ObjectDetectionService.class.getName());
                if(mService == null){
                    // A missing detection service still counts this branch down, so the call ends
                    // with this error instead of waiting forever.
                    errorCodeRef.compareAndSet(null, "-1");
                    errorMessageRef.compareAndSet(null, "ObjectDetectionService is null");
                    latch.countDown();
                    finishIfReady.run();
                    return;
                }
                ObjectDetectModelInfo info = new ObjectDetectModelInfo();
                info.modelPath = zipFilePath;
                // The service is initialised with this plugin's context on every call, just before
                // detectImage.
                mService.init(TUNIObjectDetectionManager.this.getContext());
                mService.detectImage(params.inputImagePath, info, new IThingDataCallback<DetectionResponse>() {
                    @Override
                    public void onSuccess(DetectionResponse result) {
                        // An object counts as found when the response and its result list are both
                        // present and the list has at least one entry; a null response or a null
                        // list gives false rather than an error.
                        andObjectResult.hasObject = result != null
                                && result.resultList != null
                                && !result.resultList.isEmpty();
                        latch.countDown();
                        finishIfReady.run();
                    }

                    @Override
                    public void onError(String code, String error) {
                        // Detection failures go through the same first-error-wins rule as the
                        // other branch.
                        errorCodeRef.compareAndSet(null, code);
                        errorMessageRef.compareAndSet(null, error);
                        latch.countDown();
                        finishIfReady.run();
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                errorCodeRef.compareAndSet(null, errorCode);
                errorMessageRef.compareAndSet(null, errorMessage);
                latch.countDown();
                finishIfReady.run();
            }

            // Download progress is ignored; only completion or failure moves the latch.
            @Override
            public void onProgress(String progressLength, int percent) {
            }
        });
    }

    /**
     * Only delegates to the base class; the detection service is released by objectDetectDestroy,
     * not here.
     */
    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
    }

    /**
     * Posts the progress event under the fixed name
     * TUNIObjectDetectionManager.onVideoObjectDetectProgress; when no TUNIContext is available,
     * the event is dropped without notice.
     */
    public void onVideoObjectDetectProgress(DetectProgressEvent progress) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIObjectDetectionManager.onVideoObjectDetectProgress", progress);
        }
    }

    /**
     * Returns the selected model with the highest version and keeps the first one seen when
     * versions compare equal, since a later model must compare strictly greater; returns null for
     * an empty list or when no model is selected.
     */
    private static ModelItemBean getHighestVersionModel(ArrayList<ModelItemBean> list) {
        ModelItemBean modelItemBean = null;
        for(ModelItemBean model : list){
            if(model.isSelect()){
                if(modelItemBean == null){
                    modelItemBean = model;
                }else{
                    // For example, with a current pick of 2.0 and a candidate of 2.0.1, the
                    // comparison gives 1, so the candidate replaces it.
                    if(compareVersion(model.getVersion(), modelItemBean.getVersion()) > 0){
                        modelItemBean = model;
                    }
                }
            }
        }
        return modelItemBean;
    }

    /**
     * Compares dotted numeric versions part by part, treating a missing part as 0, and returns a
     * negative, zero or positive value. For example, 1.2 against 1.10 compares 1 with 1 and then 2
     * with 10, giving -8, while 1.2 against 1.2.0 gives 0. A part that is not a whole number makes
     * Integer.parseInt throw NumberFormatException.
     */
    private static int compareVersion(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            int v1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
            int v2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;
            if (v1 != v2) {
                // Only the sign matters to callers; the value is the difference of the first parts
                // that differ, so 3.0 against 1.9 returns 2.
                return v1 - v2;
            }
        }
        // All parts are equal, with missing parts counted as zeros.
        return 0;
    }
}
