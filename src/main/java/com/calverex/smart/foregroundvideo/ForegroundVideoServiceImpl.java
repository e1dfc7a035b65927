/*
 * Layers a user image with downloaded template assets into a video or image through a media player
 * that takes a JSON description of its sources. The template entry points download an archive
 * through the model manager and extract it under templateDir. They then read config.json to learn
 * the asset names, build a list of media sources and hand it to composeVideo, which reports the
 * result on the main thread. Face templates first fetch the landmark model, whose path is kept in
 * faceModelPath, and then detect the face to place the overlay. Pet export uses object detection
 * to crop the background instead. initialize has to run first because it sets the directories and
 * the handler and creates the shared player; destroy and onDestroy release it.
 */
package com.calverex.smart.foregroundvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Size;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base.utils.ThingTarUtils;
import com.calverex.smart.facelandmarker.api.FaceLandmarkerService;
import com.calverex.smart.facelandmarker.api.bean.Config;
import com.calverex.smart.facelandmarker.api.bean.FaceLandmarkerModelInfo;
import com.calverex.smart.facelandmarker.api.bean.Result;
import com.calverex.smart.facelandmarker.api.bean.ThingFaceLandmarkerResult;
import com.calverex.smart.facelandmarker.api.bean.ThingLandmarkRects;
import com.calverex.smart.facelandmarker.api.bean.ThingRunningMode;
import com.calverex.smart.foregroundvideo.api.ForegroundVideoService;
import com.calverex.smart.foregroundvideo.api.bean.ThingForegroundMediaSource;
import com.calverex.smart.foregroundvideo.api.bean.ThingForegroundMediaTemplateObject;
import com.calverex.smart.foregroundvideo.api.bean.ThingOutputConfig;
import com.calverex.smart.foregroundvideo.api.callback.OperationCallback;
import com.calverex.smart.foregroundvideo.utils.FileUtils;
import com.calverex.smart.foregroundvideo.utils.FilterGenerator;
import com.calverex.smart.foregroundvideo.utils.VersionUtils;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.mediaplayer.ThingMediaPlayer;
import com.calverex.smart.mediaplayer.ThingMediaPlayerManager;
import com.calverex.smart.mediaplayer.ThingMediaPlayerSDK;
import com.calverex.smart.mediaplayer.bean.ThingRunningInfo;
import com.calverex.smart.mediaplayer.bean.ThingVideoFrameInfo;
import com.calverex.smart.mediaplayer.callback.MediaPlayerListener;
import com.calverex.smart.model.manager.api.AiModelManagerService;
import com.calverex.smart.model.manager.api.bean.ModelCallback;
import com.calverex.smart.model.manager.api.bean.ModelItemBean;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.transcode.api.ObjectDetectionService;
import com.calverex.smart.transcode.api.bean.DetectionResponse;
import com.calverex.smart.transcode.api.bean.DetectionResult;
import com.calverex.smart.transcode.api.bean.ObjectDetectModelInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@ThingService
public class ForegroundVideoServiceImpl extends ForegroundVideoService {
    private static final String TAG = "ForegroundVideoServiceImpl";
    /**
     * Absolute path under which template archives are saved and extracted. It is set only in
     * initialize, so until then the template methods build their paths from a null prefix.
     */
    String templateDir;
    /**
     * True once the landmark service has been initialized in IMAGE mode. destroy clears it and
     * closes the service, so the next detection initializes the service again.
     */
    private boolean faceModelReady = false;
    /**
     * Context received in initialize. It is passed to the landmark and object detection services
     * and cleared in onDestroy.
     */
    private Context appContext;
    /**
     * Main-looper handler that composeVideo uses to deliver results. onDestroy removes anything it
     * still has queued.
     */
    private Handler mainHandler;
    /**
     * Default output folder, used only when a caller leaves outputConfig.path empty. The compose
     * methods create it on demand.
     */
    private String outputDir;
    /**
     * One player shared by every composeVideo call. Each call closes it before loading new
     * sources, so starting a composition replaces whatever the player held before.
     */
    private ThingMediaPlayer mediaPlayer = null;
    /**
     * Local landmark model path, filled in only by a successful fetchEffectList. While it is
     * empty, fetchEffectTemplate refuses to run.
     */
    private String faceModelPath = "";

    /**
     * Runs face landmark detection on an image file and passes the service's raw result object to
     * the callback. The service is initialized on the first call with the given model path. Later
     * calls skip initialization even if a different path is passed, until destroy resets
     * faceModelReady. Both the detection and the callback happen synchronously on the calling
     * thread.
     */
    private void detectFaceLandmarksFromPath(String faceLandmarkModelPath, String path,
                                             @NonNull OperationCallback callback) {
        FaceLandmarkerService faceLandmarkerService =
                (FaceLandmarkerService) MicroContext.getService(FaceLandmarkerService.class.getName());
        // Code -11 means a required service could not be found; every service lookup in this class
        // reports it the same way.
        if (faceLandmarkerService == null) {
            callback.onFailure(-11, "faceLandmarkerService is null", null);
            return;
        }

        if (!faceModelReady) {
            // The flag is set here so that every later call goes straight to detection without
            // repeating the IMAGE-mode setup.
            faceModelReady = true;
            Config config = new Config();
            config.runningMode = ThingRunningMode.IMAGE;
            FaceLandmarkerModelInfo modelInfo = new FaceLandmarkerModelInfo();
            modelInfo.modelPath = faceLandmarkModelPath;
            config.modelInfo = modelInfo;
            faceLandmarkerService.initialize(appContext, config);
        }
        // decodeFile returns null for a missing or undecodable file, and that case is reported as
        // -1 "image error".
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            callback.onFailure(-1, "image error", null);
            return;
        }
        Result result = faceLandmarkerService.detectLandmarks(bitmap);
        L.i(TAG, "detectFaceLandmarks result=" + result.getResult());
        // Error code 0 means success. The result object forwarded here is what
        // composeTemplateVideo later casts to ThingFaceLandmarkerResult.
        if (result.getErrorCode() == 0) {
            callback.onSuccess(result.getResult());
        } else {
            callback.onFailure(result.getErrorCode(), result.getErrorMessage(), null);
        }
    }

    /**
     * Downloads the "ObjectDetectModel" and runs detection on the image, keeping only the dog, cat
     * and person labels. Download and detection errors are forwarded with their own codes, and a
     * missing service is reported as "-11". Results arrive on whatever thread the services call
     * back on.
     */
    private void detectObjectsInModel(String imagePath,
                                      @NonNull IThingDataCallback<DetectionResponse> callback) {
        // 先获取到模型文件的路径
        AiModelManagerService aiModelManagerService =
                (AiModelManagerService) MicroContext.getService(AiModelManagerService.class.getName());
        if (aiModelManagerService == null) {
            callback.onError(String.valueOf(-11), "AiModelManagerService is null");
            return;
        }

        aiModelManagerService.downloadModel("ObjectDetectModel",
                new ModelCallback() {
                    @Override
                    public void onSuccess(String path) {
                        ObjectDetectionService objectDetectionService =
                                (ObjectDetectionService) MicroContext.getService(ObjectDetectionService.class.getName());
                        if (objectDetectionService == null) {
                            callback.onError(String.valueOf(-11), "ObjectDetectionService is null");
                            return;
                        }
                        // The detection service is initialized again after each successful
                        // download, right before each detection request.
                        objectDetectionService.initialize(appContext);

                        ObjectDetectModelInfo objectDetectModelInfo = new ObjectDetectModelInfo();
                        objectDetectModelInfo.modelPath = path;
                        // Only these three labels can appear in the response, so
                        // computePetFilterChain counts detections of these labels only.
                        objectDetectModelInfo.labelAllowList = new ArrayList<>();
                        objectDetectModelInfo.labelAllowList.add("dog");
                        objectDetectModelInfo.labelAllowList.add("cat");
                        objectDetectModelInfo.labelAllowList.add("person");
                        objectDetectionService.detectObjects(imagePath, objectDetectModelInfo,
                                new IThingDataCallback<DetectionResponse>() {
                                    @Override
                                    public void onSuccess(DetectionResponse result) {
                                        callback.onSuccess(result);
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMessage) {
                                        callback.onError(errorCode, errorMessage);
                                    }
                                });
                    }

                    // Download progress is not forwarded to the caller.
                    @Override
                    public void onProgress(String taskId, int progress) {

                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // A failed model download goes straight to the caller, and no detection is
                        // attempted.
                        callback.onError(errorCode, errorMessage);
                    }
                });


    }

    /**
     * 下载模板资源文件到指定路径
     */
    private void downloadTemplate(String resourceUrl, String dstPath, @NonNull OperationCallback callback) {
        // queryModelVersionByType receives the template URL and the target file path. The path it
        // reports on success becomes the callback data, which exportTemplateVideo uses to name the
        // extracted folder.
        AiModelManagerService aiModelManagerService =
                (AiModelManagerService) MicroContext.getService(AiModelManagerService.class.getName());
        if (aiModelManagerService == null) {
            callback.onFailure(-11, "AiModelManagerService is null", null);
            return;
        }
        L.i(TAG, "downloadTemplate start, dst path=" + dstPath);
        aiModelManagerService.queryModelVersionByType(resourceUrl, dstPath, new IThingResultCallback<String>() {

            /**
             * success
             *
             * @param path download file path
             */
            @Override
            public void onSuccess(String path) {
                // The downloaded path is passed on unchanged, so callers can tell exactly which
                // file was written.
                L.i(TAG, "downloadTemplate success," + path);
                callback.onSuccess(path);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.i(TAG, "fetchModelList fail," + errorCode + "," + errorMessage);
                // Failures become code -20 with the original code in parentheses. For example,
                // message "net error" with code "408" is reported as "net error(408)".
                callback.onFailure(-20, errorMessage + "(" + errorCode + ")", null);
            }
        });

    }


    /**
     * 从URL中获取文件名部分
     */
    private static String fileNameFromUrl(String url) {
        // 获取URL中的查询参数部分（如果有）
        int endOfFileIndex = url.indexOf('?');
        // 如果没有找到查询参数部分，则使用URL的长度作为结束位置
        if (endOfFileIndex == -1) {
            // With no '?' the whole string counts. The slash search starts just before the '?', so
            // a slash inside the query is never picked. For "a/b/t.tar.gz?x=1" the result is
            // "t.tar.gz". With no slash, lastIndexOf gives -1 and the name starts at index 0. An
            // empty URL yields "".
            endOfFileIndex = url.length();
        }
        // 获取URL最后一个斜杠后面的部分
        int lastSlashIndex = url.lastIndexOf('/', endOfFileIndex - 1);
        // 截取并返回文件名部分
        return url.substring(lastSlashIndex + 1, endOfFileIndex);
    }

    /**
     * Produces the background filter chain for pet export. Exactly one detection crops around that
     * box; zero detections, several detections or a detection error fall back to a center crop
     * from the image size to width×height. The callback only ever receives onSuccess from this
     * method.
     */
    final void computePetFilterChain(String mImageUrl, final int width, final int height,
                                     final IThingDataCallback<String> callback) {
        // The image size is read once, before detection: element 0 is the width and element 1 the
        // height. Both branches below reuse it.
        int[] sizeArray = FileUtils.getImageSize(mImageUrl);
        final int imageWidth = sizeArray[0];
        final int imageHeight = sizeArray[1];
        // 根据检测模型推理，计算检测框的坐标
        detectObjectsInModel(mImageUrl, new IThingDataCallback<DetectionResponse>() {
            @Override
            public void onSuccess(DetectionResponse result) {
                // Anything other than a single detection counts as ambiguous, so two detected pets
                // get the same center crop as none.
                if (result.resultList.size() != 1) {
                    // 背景图片的宽和高、目标宽和高
                    String petFilterChain = FilterGenerator.buildCenterCropFilter(new Size(imageWidth,
                            imageHeight), new Size(width, height));
                    if (callback != null) {
                        callback.onSuccess(petFilterChain);
                    }
                } else {
                    // The single box is passed together with the source and target sizes, so the
                    // crop can follow the subject rather than the image center.
                    DetectionResult detectionResult = result.resultList.get(0);
                    // 背景图片的宽和高、检测框的坐标、目标宽和高
                    String petFilterChain = FilterGenerator.buildCropScaleFilter(new Size(imageWidth,
                            imageHeight), detectionResult.boundingBox, new Size(width, height));
                    if (callback != null) {
                        callback.onSuccess(petFilterChain);
                    }
                }


            }

            // A detection failure still produces a usable filter chain, so the export never fails
            // at this step.
            @Override
            public void onError(String errorCode, String errorMessage) {
                // 降级处理，不使用检测框
                String petFilterChain = FilterGenerator.buildCenterCropFilter(new Size(imageWidth, imageHeight),
                        new Size(width, height));
                if (callback != null) {
                    callback.onSuccess(petFilterChain);
                }
            }
        });

    }


    /**
     * Joins the file's lines without separators, so the text loses its line breaks. On an
     * IOException it logs the error and returns whatever was read so far, possibly an empty
     * string, which the caller then tries to parse.
     */
    final String readJsonFromFile(String filePath) {
        L.i(TAG, "readJsonFromFile start, filePath=" + filePath);
        File file = new File(filePath);
        StringBuilder stringBuilder = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            reader.close();
        } catch (IOException e) {
            L.i(TAG, "readJsonFromFile fail," + e.getMessage());
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }

    /**
     * Creates the target directory if it is missing, then unpacks the tar.gz archive into it. The
     * returned boolean is the only signal callers use to decide whether extraction worked.
     */
    final boolean extractTemplateArchive(String compressFilePath,
                                         String uncompressTargetDirPath) {
        File dir = new File(uncompressTargetDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        L.i(TAG, "unTargzFile start, compressFilePath=" + compressFilePath + ", uncompressTargetDirPath=" + uncompressTargetDirPath);
        return ThingTarUtils.unTarGz(compressFilePath, uncompressTargetDirPath);
    }

    /**
     * Serializes the output settings and the sources into the JSON that the player takes as its
     * data source, in the form
     * {"output":{path,name,min_duration},"sources":[{type,path,identifier,loop,z_index,x,y,filter_chain}]}.
     * Sources keep list order. The callers layer them with z_index 0 for the background and 1 for
     * overlays.
     */
    private String buildMediaParamsJson(List<ThingForegroundMediaSource> mediaSourceList,
                                        ThingOutputConfig outputConfig) {
        JSONObject paramsJson = new JSONObject();

        JSONObject outputJson = new JSONObject();
        outputJson.put("path", outputConfig.path);
        outputJson.put("name", outputConfig.name);
        outputJson.put("min_duration", outputConfig.min_duration);
        paramsJson.put("output", outputJson);

        JSONArray sourcesJson = new JSONArray();
        for (ThingForegroundMediaSource source : mediaSourceList) {
            JSONObject sourceJson = new JSONObject();
            sourceJson.put("type", source.type);
            sourceJson.put("path", source.path);
            sourceJson.put("identifier", source.identifier);
            sourceJson.put("loop", source.loop);
            sourceJson.put("z_index", source.z_index);
            sourceJson.put("x", source.x);
            sourceJson.put("y", source.y);
            // Callers often pass a null filter chain. fastjson leaves null-valued keys out of
            // toJSONString by default, so such a source has no filter_chain key at all.
            sourceJson.put("filter_chain", source.filter_chain);
            sourcesJson.add(sourceJson);
        }
        paramsJson.put("sources", sourcesJson);

        return paramsJson.toJSONString();
    }

    /**
     * Releases the player and, if it was initialized, closes the landmark service. faceModelPath
     * and mainHandler are kept. A new player exists only after initialize runs again.
     */
    @Override
    public void destroy() {
        L.i(TAG, "destroy");
        if (mediaPlayer != null) {
            mediaPlayer.destroyMediaPlayer();
            mediaPlayer = null;
        }
        // The service is closed only when this class initialized it, and the flag is cleared so
        // the next detection sets it up again.
        if (faceModelReady) {
            faceModelReady = false;
            FaceLandmarkerService faceLandmarkerService =
                    (FaceLandmarkerService) MicroContext.getService(FaceLandmarkerService.class.getName());
            if (faceLandmarkerService != null) {
                faceLandmarkerService.close();
            }
        }
    }

    /**
     * Detect state of images and return processed result information 人脸识别
     *
     * @param imagePath target images
     * @param callback  result callback
     */
    @Override
    public void fetchEffectTemplate(@NonNull String imagePath,
                                    @NonNull OperationCallback callback) {
        // VERSION_CODES.N is API level 24, the limit named in the failure message.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            L.i(TAG, "detectFaceLandmarksForImage, not support");
            callback.onFailure(-10, "not support android sdk <24", "");
            return;
        }

        L.i(TAG, "detectFaceLandmarksForImage, imagePath=" + imagePath);
        // The checks run in order: empty path, then a missing or non-file path, then a missing
        // model. Each one reports code -1 with its own message.
        if (TextUtils.isEmpty(imagePath)) {
            callback.onFailure(-1, "image error", "");
            return;
        }

        File imageFile = new File(imagePath);
        if (!imageFile.exists() || !imageFile.isFile()) {
            callback.onFailure(-1, "image not find", "");
            return;
        }
        // faceModelPath is filled only by a successful fetchEffectList, so calling this before
        // that always fails with "model is empty".
        if (TextUtils.isEmpty(faceModelPath)) {
            callback.onFailure(-1, "model is empty", "");
            return;
        }
        // The result comes back synchronously through the same callback, carrying the service's
        // landmark result as data.
        detectFaceLandmarksFromPath(faceModelPath, imagePath, callback);
    }

    /**
     * Lists the "FaceLandmarkModel" files, picks the item VersionUtils ranks highest and resolves
     * its file URL to a local path. That path is stored in faceModelPath and reported to the
     * caller. Listing failures use code -20 and resolution failures use -30, each with the
     * original code appended in parentheses.
     */
    @Override
    public void fetchEffectList(@NonNull OperationCallback callback) {
        AiModelManagerService aiModelManagerService =
                (AiModelManagerService) MicroContext.getService(AiModelManagerService.class.getName());
        if (aiModelManagerService == null) {
            callback.onFailure(-11, "AiModelManagerService is null", null);
            return;
        }
        aiModelManagerService.queryModelFiles("FaceLandmarkModel",
                new IThingResultCallback<ArrayList<ModelItemBean>>() {


                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        L.i(TAG, "fetchModelList fail," + errorCode + "," + errorMessage);
                        callback.onFailure(-20, errorMessage + "(" + errorCode + ")", null);
                    }

                    @Override
                    public void onSuccess(ArrayList<ModelItemBean> result) {
                        // The chosen item's file URL is what queryModelVersion turns into a local
                        // model path.
                        ModelItemBean highestSelectedItem = VersionUtils.getHighestSelectedItem(result);
                        aiModelManagerService.queryModelVersion(highestSelectedItem.getFileUrl(),
                                new IThingResultCallback<String>() {
                                    @Override
                                    public void onSuccess(String modelPath) {
                                        // The path is stored before the callback runs, so a
                                        // fetchEffectTemplate call made from the callback already
                                        // sees it.
                                        faceModelPath = modelPath;
                                        L.i(TAG, "downloadModel success, " +
                                                "modelPath=" + modelPath);
                                        callback.onSuccess(modelPath);
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMessage) {
                                        L.i(TAG, "downloadModel, fail," +
                                                errorCode + "," + errorMessage);
                                        callback.onFailure(-30, errorMessage + "(" + errorCode + ")",
                                                null);
                                    }
                                });
                    }
                });
    }

    /**
     * Drops any queued compose results, releases the player and clears the context. Unlike
     * destroy, it does not close the landmark service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mainHandler != null) {
            // Removing queued runnables means a compose result posted but not yet delivered never
            // reaches its callback.
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (mediaPlayer != null) {
            mediaPlayer.destroyMediaPlayer();
            mediaPlayer = null;
        }
        appContext = null;
    }

    /**
     * 框架业务发起初始化服务
     *
     * @param context business context
     *
     * @param cacheRoot  custom path to access cache folder
     */
    @Override
    public void initialize(Context context, String cacheRoot) {
        L.i(TAG, "init");
        appContext = context;
        // mBase comes from the parent class. Its files directory is the default root, and a
        // non-empty cacheRoot replaces it.
        File appDir = mBase.getFilesDir();
        if (!TextUtils.isEmpty(cacheRoot)) {
            appDir = new File(cacheRoot);
        }
        // Templates go under <root>/ai/foreground/template. This directory is created here, and
        // the template flows create it again if it has gone missing.
        File templateDirInfo = new File(appDir.getAbsoluteFile(), "ai/foreground/template");
        if (!templateDirInfo.exists()) {
            templateDirInfo.mkdirs();
        }
        templateDir = templateDirInfo.getAbsolutePath();

        // Default output folder <root>/ForegroundVideo. The compose methods create it on demand
        // when outputConfig.path is empty.
        File outputTempDir = new File(appDir.getAbsoluteFile(), "ForegroundVideo");
        if (!templateDirInfo.exists()) {
            templateDirInfo.mkdirs();
        }
        outputDir = outputTempDir.getAbsolutePath();

        // Bound to the main looper, so compose callbacks run on the UI thread whichever thread the
        // player reports on.
        mainHandler = new Handler(Looper.getMainLooper());

        // 初始化混合播放器SDK
        ThingMediaPlayerManager.init(context.getApplicationContext());
        ThingMediaPlayerSDK.initialize();
        mediaPlayer = new ThingMediaPlayer();
        mediaPlayer.createMediaPlayer();
    }

    /**
     * Generate effectual video based on parameter content
     *
     * @param mediaSourceList standardized media resource list
     * @param outputConfig    parameter output path configuration
     * @param callback        composite video operation callback
     */
    @Override
    public void composeVideo(@NonNull List<ThingForegroundMediaSource> mediaSourceList,
                             @NonNull final ThingOutputConfig outputConfig
            , @NonNull final OperationCallback callback) {
        // Builds the JSON description, closes the player so the previous composition stops, loads
        // the new sources, attaches a listener and starts composing. Only run-info type 0 is
        // examined: ulError 5 is reported as success and 7 as failure -2100, both posted to the
        // main thread. Other values produce no callback.
        String mediaParamsConfig = buildMediaParamsJson(mediaSourceList,
                outputConfig);
        L.i(TAG, "processForegroundMedia, mediaParamsConfig" + mediaParamsConfig);
        mediaPlayer.close();
        mediaPlayer.setDataSource(mediaParamsConfig);
        mediaPlayer.regesiterMediaPlayerListener(new MediaPlayerListener() {
            @Override
            public void onReceiveRunningInfo(ThingRunningInfo runningInfo) {
                L.i(TAG, "onReceiveRunningInfo, runningInfo=" + runningInfo);
                if (runningInfo.ulRunInfoType == 0) {
                    if (runningInfo.ulError == 5) {
                        mainHandler.post(() -> {
                            // The success path is built when the callback fires, from the
                            // outputConfig object the template methods filled in earlier. For path
                            // "/x/out" and name "foreground-1.mp4" it is
                            // "/x/out/foreground-1.mp4".
                            String path = outputConfig.path + "/" + outputConfig.name;
                            L.i(TAG, "processForegroundMedia, success,path=" + path);
                            callback.onSuccess(path);
                        });

                    }

                    if (runningInfo.ulError == 7) {
                        mainHandler.post(() -> {
                            L.i(TAG, "processForegroundMedia, fail");
                            // Failure reports a fixed code and message. The run-info details
                            // appear only in the log line above.
                            callback.onFailure(-2100, "start compose video fail", "");
                        });

                    }
                }
            }

            @Override
            public void onReceiveVideoFrame(ByteBuffer yData, ByteBuffer uData, ByteBuffer vData,
                                            ThingVideoFrameInfo thingVideoFrameInfo) {

            }
        });
        // Composition starts only after the data source and the listener are in place, so no early
        // run info is missed by a listener added afterwards.
        mediaPlayer.startCompose();

    }

    /**
     * Composite content based on template
     *
     * @param template     File resource materials for style
     * @param mediaUrl     Local address for resource images
     * @param outputConfig parameter output path configuration
     * @param callback     composite video operation callback
     */
    @Override
    public void composeTemplateVideo(@NonNull ThingForegroundMediaTemplateObject template,
                                     @NonNull String mediaUrl, @NonNull final ThingOutputConfig outputConfig,
                                     @NonNull final OperationCallback callback) {

        // Only templates of type "APP" are accepted. Any other type fails with -1 before anything
        // is downloaded.
        if (!TextUtils.equals(template.type, "APP")) {
            // 前景模板仅支持APP下发
            callback.onFailure(-1, "template type error", null);
            return;
        }

        L.i(TAG, "processForegroundMediaByTemplate, mediaUrl=" + mediaUrl
                + ",template=" + template + ",outputConfig=" + outputConfig);
        // The caller's outputConfig is modified in place. An empty path becomes outputDir, and the
        // name may be filled in later.
        if (TextUtils.isEmpty(outputConfig.path)) {
            File file = new File(outputDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            outputConfig.path = file.getAbsolutePath();
        }

        // A min_duration of 0 means unset and becomes 5.
        if (outputConfig.min_duration == 0) {
            outputConfig.min_duration = 5;
        }

        // The archive is saved in templateDir under the file name taken from its URL, so the same
        // URL always reuses the same local file name.
        final String compressFilePath = templateDir + "/" + fileNameFromUrl(template.effect.resourceUrl);
        downloadTemplate(template.effect.resourceUrl, compressFilePath, new OperationCallback() {
            @Override
            public void onFailure(int errCode,
                                  @androidx.annotation.Nullable String errMsg,
                                  @androidx.annotation.Nullable Object data) {
                L.i(TAG, "processForegroundMediaByTemplate fail," + errCode + "," + errMsg);
                callback.onFailure(errCode, errMsg, null);
            }

            @Override
            public void onSuccess(@androidx.annotation.Nullable Object data) {
                // The directory is recreated in case it disappeared between initialize and the end
                // of the download.
                File file = new File(templateDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Extraction goes into templateDir itself, and the archive's assets are then
                // looked for in a subfolder named after the effect code.
                boolean isSuccess = extractTemplateArchive(compressFilePath, templateDir);
                if (!isSuccess) {
                    callback.onFailure(-30, "download template resource error", null);
                    return;
                }
                String targetTemplateDir = templateDir + "/" + template.effect.code;

                //解析模板文件
                File configFile = new File(targetTemplateDir + "/config.json");

                // isFile is already false for a missing file, so the first condition covers both
                // cases and either one gives -2000.
                if (!configFile.isFile() || !configFile.exists()) {
                    callback.onFailure(-2000, "template config error", null);
                } else {
                    String templateStr = readJsonFromFile(targetTemplateDir + "/config.json");
                    L.i(TAG, "processForegroundMediaByTemplate, templateStr=" + templateStr);
                    String videoName = "";
                    String imageName = "";
                    String audioName = "";


                    try {
                        // config.json holds a "configs" array of {type,name} entries. For each of
                        // image, video and audio the last matching entry wins, other types are
                        // ignored, and a missing type leaves its name as "".
                        JSONObject templateJson = JSONObject.parseObject(templateStr);
                        JSONArray configArray = templateJson.getJSONArray("configs");
                        if (configArray == null) {
                            callback.onFailure(-2000, "template config empty", null);
                            return;
                        }

                        for (int i = 0; i < configArray.size(); i++) {
                            JSONObject item = configArray.getJSONObject(i);
                            String itemType = item.getString("type");
                            if (TextUtils.equals(itemType, "image")) {
                                imageName = item.getString("name");
                            } else if (TextUtils.equals(itemType, "video")) {
                                videoName = item.getString("name");
                            } else if (TextUtils.equals(itemType, "audio")) {
                                audioName = item.getString("name");
                            }
                        }
                    } catch (JSONException e) {
                        callback.onFailure(-2000, "template config json error" + e.getMessage(), null);
                        return;
                    }

                    final String finalVideoName = videoName;
                    final String finalImageName = imageName;
                    final String finalAudioName = audioName;
                    // These three effects need a face. fetchEffectList resolves the landmark model
                    // and sets faceModelPath, fetchEffectTemplate detects landmarks on the user
                    // image, and the overlay is positioned from the first face found.
                    if (TextUtils.equals(template.effect.code, "butterfly")
                            || TextUtils.equals(template.effect.code, "pipe")
                            || TextUtils.equals(template.effect.code, "sunglasses")) {
                        // 前景模板（蝴蝶和香烟、墨镜）需要进行人脸检测
                        fetchEffectList(new OperationCallback() {

                            @Override
                            public void onFailure(int errCode,
                                                  @androidx.annotation.Nullable String errMsg,
                                                  @androidx.annotation.Nullable Object data) {
                                L.i(TAG, "downloadModel fail," + errCode + "," + errMsg);
                                callback.onFailure(errCode, errMsg, null);

                            }

                            @Override
                            public void onSuccess(@androidx.annotation.Nullable Object data) {
                                fetchEffectTemplate(mediaUrl,
                                        new OperationCallback() {
                                            public void onFailure(int errCode,
                                                                  @androidx.annotation.Nullable String errMsg,
                                                                  @androidx.annotation.Nullable Object data) {
                                                L.i(TAG, "detectFaceLandmarksForImage fail," + errCode + "," + errMsg);
                                                callback.onFailure(errCode, errMsg, null);
                                            }

                                            public void onSuccess(@androidx.annotation.Nullable Object data) {
                                                // The background is always the user image, looped,
                                                // at 0,0 with z_index 0 and no filter.
                                                List<ThingForegroundMediaSource> mediaSourceList = new ArrayList<>();
                                                // 添加背景图片信息
                                                mediaSourceList.add(new ThingForegroundMediaSource("image",
                                                        mediaUrl,
                                                        "background_image",
                                                        true, 0, 0, 0, null));
                                                // Butterfly places the template video with its
                                                // top-left corner at the lips rectangle's top-left
                                                // corner. The default output name ends in .mp4.
                                                if (TextUtils.equals(template.effect.code, "butterfly")) {//蝴蝶
                                                    // 添加前景视频
                                                    ThingFaceLandmarkerResult faceLandmarkerResult = (ThingFaceLandmarkerResult) data;
                                                    ThingLandmarkRects thingLandmarkRects = null;
                                                    // Only the first face is used. With no result or no
                                                    // faces the template fails with -2050.
                                                    if (faceLandmarkerResult != null && !faceLandmarkerResult.faceLandmarksRect().isEmpty()) {
                                                        thingLandmarkRects = faceLandmarkerResult.faceLandmarksRect().get(0);
                                                    }
                                                    if (thingLandmarkRects != null) {
                                                        if (TextUtils.isEmpty(outputConfig.name)) {
                                                            outputConfig.name = "foreground-" + System.currentTimeMillis() + ".mp4";
                                                        }
                                                        mediaSourceList.add(new ThingForegroundMediaSource("video",
                                                                targetTemplateDir + "/" + finalVideoName,
                                                                "gif",
                                                                false, (int) thingLandmarkRects.lipsRect.left, (int) thingLandmarkRects.lipsRect.top, 1, null));
                                                        // The audio source gets the bare file name from
                                                        // config.json.
                                                        if (!TextUtils.isEmpty(finalAudioName)) {
                                                            mediaSourceList.add(new ThingForegroundMediaSource("audio",
                                                                    finalAudioName,
                                                                    "background_audio",
                                                                    false, null));
                                                        }
                                                    } else {
                                                        callback.onFailure(-2050, "detect face landmarks failed", null);
                                                        return;
                                                    }

                                                } else if (TextUtils.equals(template.effect.code,
                                                        "pipe")) {//香烟

                                                    // 添加前景
                                                    ThingFaceLandmarkerResult faceLandmarkerResult = (ThingFaceLandmarkerResult) data;
                                                    ThingLandmarkRects thingLandmarkRects = null;
                                                    if (faceLandmarkerResult != null && !faceLandmarkerResult.faceLandmarksRect().isEmpty()) {
                                                        thingLandmarkRects = faceLandmarkerResult.faceLandmarksRect().get(0);
                                                    }

                                                    // Pipe and sunglasses produce a still image, so the
                                                    // default name ends in .jpg. It is set before the
                                                    // face check, so it remains even when detection then
                                                    // fails.
                                                    if (TextUtils.isEmpty(outputConfig.name)) {
                                                        outputConfig.name = "foreground-" + System.currentTimeMillis() + ".jpg";
                                                    }

                                                    if (thingLandmarkRects != null) {
                                                        // 香烟图片缩放到嘴唇宽度的2倍
                                                        int lipsRightWidth = (int) ((thingLandmarkRects.lipsRect.right - thingLandmarkRects.lipsRect.left) * 2.0F);
                                                        String filterChain = "scale=" + lipsRightWidth + ":-1";
                                                        mediaSourceList.add(new ThingForegroundMediaSource("image",
                                                                targetTemplateDir + "/" + finalImageName,
                                                                "foreground_image",
                                                                false, (int) thingLandmarkRects.lipsRect.left - lipsRightWidth / 2, (int) thingLandmarkRects.lipsRect.top, 1, filterChain));
                                                    } else {
                                                        callback.onFailure(-2050, "detect face landmarks failed", null);
                                                        return;
                                                    }


                                                } else if (TextUtils.equals(template.effect.code,
                                                        "sunglasses")) {//墨镜

                                                    // 添加前景
                                                    ThingFaceLandmarkerResult faceLandmarkerResult = (ThingFaceLandmarkerResult) data;
                                                    ThingLandmarkRects thingLandmarkRects = null;
                                                    if (faceLandmarkerResult != null && !faceLandmarkerResult.faceLandmarksRect().isEmpty()) {
                                                        thingLandmarkRects = faceLandmarkerResult.faceLandmarksRect().get(0);
                                                    }

                                                    if (TextUtils.isEmpty(outputConfig.name)) {
                                                        outputConfig.name = "foreground-" + System.currentTimeMillis() + ".jpg";
                                                    }

                                                    if (thingLandmarkRects != null) {
                                                        // 墨镜图片缩放到眼部宽度的1.2倍，并水平居中
                                                        int lipsRightWidth = (int) ((thingLandmarkRects.eyeRect.right - thingLandmarkRects.eyeRect.left) * 1.2);
                                                        String filterChain = "scale=" + lipsRightWidth + ":-1";
                                                        int offsetX = (lipsRightWidth - (int) (thingLandmarkRects.eyeRect.right - thingLandmarkRects.eyeRect.left)) / 2;
                                                        mediaSourceList.add(new ThingForegroundMediaSource("image",
                                                                targetTemplateDir + "/" + finalImageName,
                                                                "foreground_image",
                                                                false, (int) thingLandmarkRects.eyeRect.left - offsetX, (int) thingLandmarkRects.eyeRect.top, 1, filterChain));
                                                    } else {
                                                        L.e(TAG, "detect face landmarks failed");
                                                        callback.onFailure(-2050, "detect face landmarks failed", null);
                                                        return;
                                                    }


                                                }

                                                // Composition starts on whatever thread delivered
                                                // the landmark result, since fetchEffectTemplate
                                                // calls back synchronously.
                                                composeVideo(mediaSourceList, outputConfig, callback);
                                            }
                                        });
                            }
                        });

                    } else if (TextUtils.equals(template.effect.code, "foregroundVideoChristmas") ||
                            TextUtils.equals(template.effect.code, "foregroundVideoLightning")) {
                        L.e(TAG, "processForegroundMediaByTemplate" + template.effect.code);
                        List<ThingForegroundMediaSource> mediaSourceList = new ArrayList<>();
                        // 添加背景图片信息
                        mediaSourceList.add(new ThingForegroundMediaSource("image", mediaUrl, "background_image", true, 0, 0, 0, null));
                        // 添加前景视频
                        mediaSourceList.add(new ThingForegroundMediaSource("video", targetTemplateDir + "/" + finalVideoName, "gif", false, 0, 0, 1, null));
                        // 添加背景音乐
                        if (!TextUtils.isEmpty(finalAudioName)) {
                            mediaSourceList.add(new ThingForegroundMediaSource("audio", finalAudioName, "background_audio", false, null));
                        }
                        if (TextUtils.isEmpty(outputConfig.name)) {
                            outputConfig.name = "foreground-" + System.currentTimeMillis() + ".mp4";
                        }
                        composeVideo(mediaSourceList, outputConfig, callback);

                    } else {

                        L.e(TAG, "processForegroundMediaByTemplate, not support template=" + template.effect.code);
                        List<ThingForegroundMediaSource> mediaSourceList = new ArrayList<>();
                        // 添加背景图片信息
                        mediaSourceList.add(new ThingForegroundMediaSource("image", mediaUrl, "background_image", true, 0, 0, 0, null));
                        if (TextUtils.isEmpty(outputConfig.name)) {
                            outputConfig.name = "foreground-" + System.currentTimeMillis() + ".jpg";
                        }
                        composeVideo(mediaSourceList, outputConfig, callback);

                    }


                }
            }
        });


    }

    /**
     * 导出宠物内容
     */
    @Override
    public void exportTemplateVideo(@NonNull ThingForegroundMediaTemplateObject template,
                                    @NonNull String mediaUrl,
                                    @NonNull final ThingOutputConfig outputConfig,
                                    @NonNull final OperationCallback callback) {

        // Follows the same checks and defaults as composeTemplateVideo. The difference is that the
        // background is cropped to the template asset's size, with object detection choosing the
        // crop.
        if (!TextUtils.equals(template.type, "APP")) {
            // 前景模板仅支持APP下发
            callback.onFailure(-1, "template type error", null);
            return;
        }

        L.i(TAG, "processPetForegroundMediaByTemplate, mediaUrl=" + mediaUrl
                + ",template=" + template + ",outputConfig=" + outputConfig);
        if (TextUtils.isEmpty(outputConfig.path)) {
            File file = new File(outputDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            outputConfig.path = file.getAbsolutePath();
        }

        if (outputConfig.min_duration == 0) {
            outputConfig.min_duration = 5;
        }

        final String compressFilePath = templateDir + "/" + fileNameFromUrl(template.effect.resourceUrl);
        downloadTemplate(template.effect.resourceUrl, compressFilePath, new OperationCallback() {
            @Override
            public void onFailure(int errCode,
                                  @androidx.annotation.Nullable String errMsg,
                                  @androidx.annotation.Nullable Object data) {
                L.i(TAG, "processForegroundMediaByTemplate fail," + errCode + "," + errMsg);
                callback.onFailure(errCode, errMsg, null);
            }

            @Override
            public void onSuccess(@androidx.annotation.Nullable Object data) {
                File file = new File(templateDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                boolean isSuccess = extractTemplateArchive(compressFilePath, templateDir);
                if (!isSuccess) {
                    callback.onFailure(-30, "download template resource error", null);
                    return;
                }

                // The extracted folder name comes from the downloaded path reported by
                // downloadTemplate together with the effect code, whereas composeTemplateVideo
                // uses the code alone.
                String targetTemplateDir = templateDir + "/" + FileUtils.getFileNameWithoutExtension(String.valueOf(data),
                        template.effect.code);

                //解析模板文件
                File configFile = new File(targetTemplateDir + "/config.json");

                if (!configFile.isFile() || !configFile.exists()) {
                    callback.onFailure(-2000, "template config error", null);
                } else {
                    String templateStr = readJsonFromFile(targetTemplateDir + "/config.json");
                    L.i(TAG, "processPetForegroundMediaByTemplate, templateStr=" + templateStr);
                    String videoName = "";
                    String imageName = "";
                    try {
                        JSONObject templateJson = JSONObject.parseObject(templateStr);
                        JSONArray configArray = templateJson.getJSONArray("configs");
                        if (configArray == null) {
                            callback.onFailure(-2000, "template config empty", null);
                            return;
                        }

                        // Only image and video entries are read, so an audio entry in config.json
                        // has no effect on an export.
                        for (int i = 0; i < configArray.size(); i++) {
                            JSONObject item = configArray.getJSONObject(i);
                            String itemType = item.getString("type");
                            if (TextUtils.equals(itemType, "image")) {
                                imageName = item.getString("name");
                            } else if (TextUtils.equals(itemType, "video")) {
                                videoName = item.getString("name");
                            }
                        }
                    } catch (JSONException e) {
                        callback.onFailure(-2000, "template config json error" + e.getMessage(), null);
                        return;
                    }

                    final String finalImageName = imageName;
                    final String finalVideoName = videoName;

                    // The target size comes from the image asset and is replaced by the video
                    // asset's size when a video is named, so a video takes precedence here.
                    int[] sizeArray = FileUtils.getImageSize(targetTemplateDir + "/" + finalImageName);
                    if (!TextUtils.isEmpty(finalVideoName)) {
                        sizeArray = FileUtils.getImageSize(targetTemplateDir + "/" + finalVideoName);
                    }
                    int gifWidth = sizeArray[0];
                    int gifHeight = sizeArray[1];
                    // Plain scale fallback built from that size, for example 720×1280 gives
                    // "scale=720:1280". It is used only in the onError branch below.
                    final String filterChainGif = String.format(Locale.ROOT, "scale=%.0f:%.0f", (float) gifWidth, (float) gifHeight);
                    // The asset size becomes the target size for the background crop, so the
                    // background matches the overlay's dimensions.
                    computePetFilterChain(mediaUrl, gifWidth, gifHeight, new IThingDataCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            List<ThingForegroundMediaSource> mediaSourceList = new ArrayList<>();
                            // 添加背景图片信息
                            mediaSourceList.add(new ThingForegroundMediaSource("image", mediaUrl, "background_image", true, 0, 0, 0, result));
                            // When both assets are named, the image wins and the output is a .jpg.
                            // The name is always overwritten here, ignoring any caller-supplied
                            // name. With neither asset, only the background is composed and the
                            // name is left as given.
                            if (!TextUtils.isEmpty(finalImageName)) {
                                // 添加前景图片信息
                                mediaSourceList.add(new ThingForegroundMediaSource("image", targetTemplateDir + "/" + finalImageName
                                        , "foreground_image", false, 0, 0, 1, null));

                                outputConfig.name = "foreground-" + System.currentTimeMillis() + ".jpg";

                            } else {
                                if (!TextUtils.isEmpty(finalVideoName)) {
                                    // 添加前景视频信息
                                    mediaSourceList.add(new ThingForegroundMediaSource("video", targetTemplateDir + "/" + finalVideoName
                                            , "gif", false, 0, 0, 1, null));
                                    outputConfig.name = "foreground-" + System.currentTimeMillis() + ".mp4";
                                }
                            }


                            composeVideo(mediaSourceList, outputConfig, callback);
                        }

                        // Mirrors onSuccess, except that the background gets the plain scale chain
                        // instead of a detection-based crop.
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            List<ThingForegroundMediaSource> mediaSourceList = new ArrayList<>();
                            // 添加背景图片信息
                            mediaSourceList.add(new ThingForegroundMediaSource("image", mediaUrl, "background_image", true, 0, 0, 0, filterChainGif));
                            if (!TextUtils.isEmpty(finalImageName)) {
                                // 添加前景图片信息
                                mediaSourceList.add(new ThingForegroundMediaSource("image", targetTemplateDir + "/" + finalImageName
                                        , "foreground_image", false, 0, 0, 1, null));
                                outputConfig.name = "foreground-" + System.currentTimeMillis() + ".jpg";

                            } else {
                                if (!TextUtils.isEmpty(finalVideoName)) {
                                    // 添加前景视频信息
                                    mediaSourceList.add(new ThingForegroundMediaSource("video", targetTemplateDir + "/" + finalVideoName
                                            , "gif", false, 0, 0, 1, null));
                                    outputConfig.name = "foreground-" + System.currentTimeMillis() + ".mp4";
                                }
                            }


                            // The same compose path as onSuccess, so the caller gets one result
                            // callback on the main thread either way.
                            composeVideo(mediaSourceList, outputConfig, callback);
                        }
                    });


                }
            }
        });


    }
}
