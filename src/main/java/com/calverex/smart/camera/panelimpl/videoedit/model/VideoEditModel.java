/*
 * The editing session's state is held in plain fields, and the long work goes to helpers:
 * VideoEditBusiness for file lists, ModelDownUtils for downloads and MediaTransferWrapper for the
 * conversion. The caller sets the session up first with createCacheDir, setOriginVideoData,
 * setStockId and setHomeId, because the fetch and edit calls read these fields when they run.
 * Results come back through the given callbacks. This class only stores paths and switches and
 * builds the conversion's Config from them, and onDestroy ends the session.
 */
package com.calverex.smart.camera.panelimpl.videoedit.model;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.panel.api.videoedit.IVideoEditModel;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditBean;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditOperationCallback;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditProgressCallback;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEffectType;
import com.calverex.smart.model.manager.utils.ModelDownUtils;
import com.calverex.smart.transcode.api.bean.Config;
import com.calverex.smart.transcode.api.bean.ObjectDetectModelInfo;
import com.calverex.smart.transcode.api.bean.VideoEffectProcessorType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The video editing screen's model. The time album's file list (VideoEditBusiness.getFileList, by
 * the home and the clip's stockId) gives the effect models (type "model", the selected one is used)
 * and the overlay audio (type "music"); files are downloaded with ModelDownUtils. A conversion is a
 * MediaTransferWrapper clip: an effect draws the magnifying glass around the effect's objects (pets:
 * cats and dogs; people), an export (no effect chosen) mixes the overlay audio in at the two volumes,
 * without the source audio when that is switched off.
 */
public class VideoEditModel implements IVideoEditModel {

    private static final String TAG = "[VideoEdit]VideoEditModel";
    static final String TYPE_MODEL = "model";
    static final String TYPE_MUSIC = "music";

    private final VideoEditBusiness business = new VideoEditBusiness();
    /**
     * Maps each effect type to its output path. VIDEO_EFFECT_TYPE_NONE holds the original clip,
     * which setOriginVideoData sets.
     */
    private final Map<VideoEffectType, String> videoFiles = new HashMap<>();
    private MediaTransferWrapper transferWrapper;
    private String videoCache;
    private String modelCache;
    private String overlayAudioCache;
    private VideoEffectType currentVideoEffectType = VideoEffectType.VIDEO_EFFECT_TYPE_NONE;
    private String currentPlayingVideoPath;
    private String currentModelPath;
    private String currentModelName;
    private String currentModelDownloadUrl;
    private String overlayAudioFilePath;
    private boolean enableOriginAudio = true;
    private boolean enableOverlayAudio = true;
    /**
     * Both volumes start at 0.5. Their setters store them as given, with no range check here.
     */
    private float originAudioVolume = 0.5f;
    private float overlayAudioVolume = 0.5f;
    private long stockId;
    private long enterPageTimestamp;
    private String homeId;

    @Override
    public void createCacheDir(Context context) {
        // Video and audio go under the cache dir and the models under the files dir, which Android
        // does not clear when it frees cache space, so a downloaded model outlasts the clips.
        File root = new File(context.getCacheDir(), "videoEdit");
        videoCache = mkdirs(new File(root, "video"));
        modelCache = mkdirs(new File(context.getFilesDir(), "videoEdit/model"));
        overlayAudioCache = mkdirs(new File(root, "audio"));
    }

    private static String mkdirs(File dir) {
        // An existing dir is kept as it is, and the absolute path is returned in every case.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    @Override
    public String getVideoCache() {
        // Null until createCacheDir has run; the same holds for the other two cache getters.
        return videoCache;
    }

    @Override
    public String getModelCache() {
        return modelCache;
    }

    @Override
    public String getOverlayAudioCache() {
        return overlayAudioCache;
    }

    @Override
    public void setOriginVideoData(String videoData) {
        videoFiles.put(VideoEffectType.VIDEO_EFFECT_TYPE_NONE, videoData);
        // The original also becomes the clip being played, until setCurrentPlayingVideoPath picks
        // an edited one.
        currentPlayingVideoPath = videoData;
    }

    @Override
    public boolean hasOriginAudio() {
        String src = videoFiles.get(VideoEffectType.VIDEO_EFFECT_TYPE_NONE);
        // With no original set (null or empty), this returns false without opening anything.
        if (TextUtils.isEmpty(src)) {
            return false;
        }
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(src);
            // The first track whose MIME type starts with audio (audio/mp4a-latm, for example) is
            // enough. A video-only clip falls through to false.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio")) {
                    return true;
                }
            }
        } catch (Exception e) {
            L.e(TAG, "hasOriginAudio, " + e);
        } finally {
            // This runs on every path, the early true included, so the extractor is always
            // released.
            extractor.release();
        }
        return false;
    }

    @Override
    public String getVideoFilePathByType(VideoEffectType type) {
        return videoFiles.get(type);
    }

    @Override
    public void putVideoFilePathByType(VideoEffectType type, String path) {
        videoFiles.put(type, path);
    }

    @Override
    public VideoEffectType getCurrentVideoEffectType() {
        return currentVideoEffectType;
    }

    @Override
    public void setCurrentVideoEffectType(VideoEffectType type) {
        currentVideoEffectType = type;
    }

    @Override
    public String getCurrentPlayingVideoPath() {
        return currentPlayingVideoPath;
    }

    @Override
    public void setCurrentPlayingVideoPath(String path) {
        currentPlayingVideoPath = path;
    }

    @Override
    public String getCurrentModelPath() {
        return currentModelPath;
    }

    @Override
    public void setCurrentModelPath(String path) {
        currentModelPath = path;
    }

    @Override
    public String getCurrentModelName() {
        return currentModelName;
    }

    @Override
    public void setCurrentModelName(String name) {
        currentModelName = name;
    }

    @Override
    public String getCurrentModelDownloadUrl() {
        return currentModelDownloadUrl;
    }

    @Override
    public void setCurrentModelDownloadUrl(String url) {
        currentModelDownloadUrl = url;
    }

    @Override
    public void fetchModel(VideoEditOperationCallback callback) {
        fetchFileList(TYPE_MODEL, callback);
    }

    @Override
    public void fetchOverlayAudioList(VideoEditOperationCallback callback) {
        fetchFileList(TYPE_MUSIC, callback);
    }

    private void fetchFileList(String type, final VideoEditOperationCallback callback) {
        // stockId and homeId are read now, so setStockId and setHomeId must have been called
        // first. The type (model or music) picks which kind of list is asked for.
        business.getFileList(stockId, homeId, type, new Business.ResultListener<ArrayList<VideoEditBean>>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<VideoEditBean> list, String apiName) {
                callback.onSuccess(list);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<VideoEditBean> list, String apiName) {
                // The failure's list argument is dropped. The error code and message come from the
                // response, and the third argument is always null.
                callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg(), null);
            }
        });
    }

    @Override
    public void downloadFile(Context context, String downloadUrl, String targetFile, final VideoEditOperationCallback callback) {
        // Success passes on the path that ModelDownUtils reports, not targetFile. Errors pass on
        // their code and message.
        ModelDownUtils.download(downloadUrl, targetFile, new IThingResultCallback<String>() {
            @Override
            public void onSuccess(String path) {
                callback.onSuccess(path);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage, null);
            }
        });
    }

    @Override
    public void editVideo(Context context, boolean isSelectEffect, String srcVideoPath, String targetVideoPath, VideoEffectType type,
                          VideoEditOperationCallback callback, VideoEditProgressCallback progressCallback) {
        Config config = new Config();
        // There are three cases. An effect chosen with a real type draws the magnifying glass. No
        // effect chosen sets only the audio. An effect chosen with VIDEO_EFFECT_TYPE_NONE leaves
        // the Config at its defaults.
        if (isSelectEffect && type != VideoEffectType.VIDEO_EFFECT_TYPE_NONE) {
            ObjectDetectModelInfo modelInfo = new ObjectDetectModelInfo();
            // The path is read at call time, so the downloaded model's path must be set with
            // setCurrentModelPath before the edit.
            modelInfo.modelPath = currentModelPath;
            // Only VIDEO_EFFECT_TYPE_PET gets cat and dog; every other effect type detects person.
            modelInfo.labelAllowList = type == VideoEffectType.VIDEO_EFFECT_TYPE_PET
                    ? new ArrayList<>(Arrays.asList("cat", "dog")) : new ArrayList<>(Arrays.asList("person"));
            config.modelInfo = modelInfo;
            config.videoEffectProcessorType = VideoEffectProcessorType.VIDEO_EFFECT_PROCESSOR_TYPE_MAGNIFYING_GLASS;
        } else if (!isSelectEffect) {
            // For example, source audio off, overlay on with path P and volumes of 0.5 and 0.5
            // give removeAudio true, overlayAudioPath P and both volumes 0.5. With the overlay off
            // the path is null, but the volumes are still passed.
            config.removeAudio = !enableOriginAudio;
            config.overlayAudioPath = enableOverlayAudio ? overlayAudioFilePath : null;
            config.originAudioVolume = originAudioVolume;
            config.overlayAudioVolume = overlayAudioVolume;
        }
        L.e(TAG, "editVideo, " + srcVideoPath + " -> " + targetVideoPath + ", " + config);
        // The wrapper is created on the first edit with the application context and reused by
        // later edits until onDestroy drops it.
        if (transferWrapper == null) {
            transferWrapper = new MediaTransferWrapper(context.getApplicationContext());
        }
        transferWrapper.clipVideo(context, srcVideoPath, targetVideoPath, config, callback, progressCallback);
    }

    @Override
    public void cancelEditVideo() {
        // Before any edit there is no wrapper and nothing to cancel.
        if (transferWrapper != null) {
            transferWrapper.cancel();
        }
    }

    @Override
    public String getOverlayAudioFilePath() {
        return overlayAudioFilePath;
    }

    @Override
    public void setOverlayAudioFilePath(String path) {
        overlayAudioFilePath = path;
    }

    @Override
    public boolean isEnableOriginAudio() {
        return enableOriginAudio;
    }

    @Override
    public void enableOriginAudio(boolean enable) {
        enableOriginAudio = enable;
    }

    @Override
    public boolean isEnableOverlayAudio() {
        return enableOverlayAudio;
    }

    @Override
    public void enableOverlayAudio(boolean enable) {
        enableOverlayAudio = enable;
    }

    @Override
    public float getOriginAudioVolume() {
        return originAudioVolume;
    }

    @Override
    public void setOriginAudioVolume(float volume) {
        originAudioVolume = volume;
    }

    @Override
    public float getOverlayAudioVolume() {
        return overlayAudioVolume;
    }

    @Override
    public void setOverlayAudioVolume(float volume) {
        overlayAudioVolume = volume;
    }

    @Override
    public long getStockId() {
        return stockId;
    }

    @Override
    public void setStockId(long stockId) {
        this.stockId = stockId;
    }

    @Override
    public long getEnterPageTimestamp() {
        return enterPageTimestamp;
    }

    @Override
    public void setEnterPageTimestamp(long timestamp) {
        enterPageTimestamp = timestamp;
    }

    @Override
    public String getHomeId() {
        return homeId;
    }

    @Override
    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    /**
     * attach, detach, onResume and onPause do nothing; only onDestroy frees anything.
     */
    @Override
    public void attach(Lifecycle lifecycle) {
    }

    @Override
    public void detach() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // A running conversion is cancelled before release. The field is then cleared, so a later
        // editVideo would build a new wrapper.
        business.onDestroy();
        if (transferWrapper != null) {
            transferWrapper.cancel();
            transferWrapper.release();
            transferWrapper = null;
        }
    }
}
