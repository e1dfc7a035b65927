/*
 * Presenter for a camera video edit panel: it turns user actions into model calls and sends
 * results to the view, while all edit state lives in mIModel. Applying an effect goes from
 * selectVideoEffect to editVideo, which makes sure a model file exists (fetching the model list
 * and downloading the file if needed) before asking the model to convert the clip. Converted files
 * are cached per effect type, and the original clip sits in the VIDEO_EFFECT_TYPE_NONE slot, which
 * every effect path needs as its source. Export goes through DownloadVideoUtil and then the same
 * editVideo path. Audio toggles, volumes and track choice are stored in the model, shown in the
 * view and reported as analytics events.
 */
package com.calverex.smart.camera.panelimpl.videoedit.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.panelimpl.videoedit.model.VideoEditModel;
import com.calverex.smart.camera.panelimpl.videoedit.utils.DownloadVideoUtil;
import com.calverex.smart.camera.utils.AIModelStatUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.base.basemvp.BasePresenter;
import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;
import com.calverex.smart.ipc.panel.api.videoedit.IVideoEditModel;
import com.calverex.smart.ipc.panel.api.videoedit.IVideoEditPresenter;
import com.calverex.smart.ipc.panel.api.videoedit.IVideoEditView;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditBean;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditOperationCallback;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditProgressCallback;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEffectType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Has no fields of its own: current effect, playing path, model file path, name and URL, stock id
 * and page-entry timestamp are all read and written through mIModel, so any method here sees the
 * changes made by the others.
 */
public class VideoEditPresenter extends BasePresenter<IVideoEditModel, IVideoEditView> implements IVideoEditPresenter {

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void startVideo(String videoPath) {

    }

    @Override
    public void stopVideo() {

    }

    @Override
    public void pauseVideo() {

    }

    /**
     * Builds a new VideoEditModel on every call rather than returning a stored instance.
     */
    @Override
    public IVideoEditModel getModel() {
        return new VideoEditModel();
    }

    @Override
    public void selectVideoEffect(final Context context, final VideoEffectType type) {
        // The NONE slot holds the unedited source clip; if it is empty there is nothing to
        // convert, so the method returns with no view update and no reporting.
        String srcPath = mIModel.getVideoFilePathByType(VideoEffectType.VIDEO_EFFECT_TYPE_NONE);
        L.e("[VideoEdit]VideoEditPresenter", "selectVideoEffect,type=" + type + ",srcPath=" + srcPath);
        if (TextUtils.isEmpty(srcPath)) {
            return;
        }
        //选择无效果
        if (type == VideoEffectType.VIDEO_EFFECT_TYPE_NONE) {
            mIModel.setCurrentVideoEffectType(VideoEffectType.VIDEO_EFFECT_TYPE_NONE);
            mIModel.setCurrentPlayingVideoPath(srcPath);
            mIView.onViewStartPlayEffectVideo(srcPath);
            reportAiImageSelect();
        } else {
            //从缓存中查找是否存在已经转换的文件
            String path = mIModel.getVideoFilePathByType(type);
            //存在则直接播放
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                mIModel.setCurrentVideoEffectType(type);
                mIModel.setCurrentPlayingVideoPath(path);
                L.e("[VideoEdit]VideoEditPresenter", "selectVideoEffect has exist video, path=" + path);
                mIView.onViewStartPlayEffectVideo(path);
                reportAiImageSelect();
            } else {
                // Taken before conversion starts so reportDetectResult can measure how long the
                // conversion took on both success and failure.
                final long startTime = System.currentTimeMillis();
                mIView.onViewShowConvertDialog();
                //视频转换
                editVideo(context, true, srcPath, getVideoCache() + "/" + "convert-" + type.name() + "-" + new File(srcPath).getName(), type, new VideoEditOperationCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        mIView.onViewHideConvertDialog();
                        String path = (String) result;
                        mIModel.setCurrentVideoEffectType(type);
                        mIModel.setCurrentPlayingVideoPath(path);
                        L.e("[VideoEdit]VideoEditPresenter", "selectVideoEffect,editVideo success, path=" + path);
                        // Recording the result under its type is what lets the next selection of
                        // the same effect take the cache-hit branch instead of converting again.
                        mIModel.putVideoFilePathByType(type, path);
                        mIView.onViewStartPlayEffectVideo(path);
                        reportAiImageSelect();
                        AIModelStatUtils.reportDetectResult(getStockId(), startTime, true);
                    }

                    @Override
                    public void onFailure(String code, String msg, Object data) {
                        mIView.onViewHideConvertDialog();
                        mIView.onViewConvertFail();
                        L.e("[VideoEdit]VideoEditPresenter", "selectVideoEffect, editVideo fail, errorCode=" + code + ",errorMsg=" + msg);
                        AIModelStatUtils.reportDetectResult(getStockId(), startTime, false);

                    }
                }, new VideoEditProgressCallback() {
                    @Override
                    public void onProgress(float progress) {
                        mIView.onViewConvertProgress(progress);
                    }
                });
                // Called right after editVideo returns, not from the conversion callbacks.
                AIModelStatUtils.reportDetectStop(getStockId());
            }
            // Both reports run for every non-NONE selection, whether the file came from the cache
            // or a conversion was started.
            AIModelStatUtils.reportEditSession(mIModel.getStockId(),mIModel.getEnterPageTimestamp());
            AIModelStatUtils.reportHighlightEffectAdded(mIModel.getStockId(),mIModel.getEnterPageTimestamp(),type);
        }
    }

    /**
     * Reads the current type, so callers must set it first; for NONE the model name and URL are
     * sent as empty strings, while the detect type value is always sent.
     */
    private void reportAiImageSelect() {
        boolean select_none = VideoEffectType.VIDEO_EFFECT_TYPE_NONE == mIModel.getCurrentVideoEffectType();
        // When no report service is returned, the event is skipped and nothing else changes.
        AbsCameraEventReportService reportService = (AbsCameraEventReportService) MicroServiceManager.b().a(AbsCameraEventReportService.class.getName());
        if (reportService != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("operation", "AIImage_select");
            params.put("model_file_name", select_none ? "" : mIModel.getCurrentModelName());
            params.put("model_file_url", select_none ? "" : mIModel.getCurrentModelDownloadUrl());
            params.put("model_detect_type", mIModel.getCurrentVideoEffectType().getValue());
            reportService.sendWonderfulTimeEvent(params);
        }
    }

    @Override
    public void setStockId(long stockId) {
        mIModel.setStockId(stockId);
    }

    @Override
    public void removeVideoEffect() {
        // An empty playing path is taken to mean nothing is playing, so nothing is reset and the
        // view is not told.
        if (TextUtils.isEmpty(mIModel.getCurrentPlayingVideoPath())) {
            L.c("[VideoEdit]VideoEditPresenter", "removeVideoEffect, currentPlayingVideoPath is empty");
            return;
        }
        // Switches back to the original clip from the NONE slot without deleting any converted
        // files, so reselecting the effect can still hit the cache.
        mIModel.setCurrentVideoEffectType(VideoEffectType.VIDEO_EFFECT_TYPE_NONE);
        String videoFilePath = mIModel.getVideoFilePathByType(VideoEffectType.VIDEO_EFFECT_TYPE_NONE);
        mIModel.setCurrentPlayingVideoPath(videoFilePath);
        mIView.onViewRemoveVideoEffect(videoFilePath);
    }

    /**
     * Has two stages: if the current model path points to an existing file, conversion starts at
     * once; otherwise the model list is fetched, the first selected entry's file is reused from
     * the model cache or downloaded, and only then is the model asked to convert. Model path, name
     * and URL are saved only after the file is known to exist, so later calls take the direct
     * branch. Failures map to fixed codes: "10" for no selected model, "11" for download failure,
     * "12" for fetch failure, with the original code and message dropped.
     */
    @Override
    public void editVideo(final Context context, final boolean isSelectEffect, final String srcVideoPath, final String targetVideoPath, final VideoEffectType type, final VideoEditOperationCallback callback, final VideoEditProgressCallback progressCallback) {
        File file = null;
        // An empty model path leaves file null, which forces the fetch branch.
        if (!TextUtils.isEmpty(mIModel.getCurrentModelPath())) {
            file = new File(mIModel.getCurrentModelPath());
        }
        if (file != null && file.exists()) {
            L.e("[VideoEdit]VideoEditPresenter", "model file exist");
            mIModel.editVideo(context, isSelectEffect, srcVideoPath, targetVideoPath, type, callback, progressCallback);
        } else {
            mIModel.fetchModel(new VideoEditOperationCallback() {
                @Override
                public void onSuccess(Object result) {
                    //获取模型列表
                    ArrayList<VideoEditBean> list = new ArrayList<>();
                    // A null result is treated as an empty list; then no entry is selected, the
                    // URL stays empty and the caller gets code "10".
                    if (result != null) {
                        list = (ArrayList<VideoEditBean>) result;
                    }
                    //遍历获取选中的模型
                    String downloadUrl = "";
                    String fileName = "";
                    String version = "";
                    // The first entry marked as selected wins; any later selected entries are
                    // ignored.
                    for (VideoEditBean bean : list
                    ) {
                        if (bean.isSelect()) {
                            downloadUrl = bean.getFileUrl();
                            fileName = bean.getFileName();
                            version = bean.getVersion();
                            break;
                        }
                    }
                    // Joins version and file name, e.g. version "2" and file "m.bin" give
                    // "2_m.bin"; because of the underscore this is never empty, so the check below
                    // depends on the download URL.
                    String modelName = version + "_" + fileName;
                    final String finalDownloadUrl = downloadUrl;
                    final String finalFileName = fileName;
                    if (!TextUtils.isEmpty(finalDownloadUrl) && !TextUtils.isEmpty(modelName)) {
                        // Keying the cached file by version means a new model version is stored in
                        // a new file instead of overwriting the old one.
                        final String modelPath = mIModel.getModelCache() + "/" + modelName;
                        File file = new File(modelPath);
                        //模型文件已经存在则直接转换
                        if (file.exists()) {
                            L.e("[VideoEdit]VideoEditPresenter", "editVideo, fetchModel, has exist model file");
                            // The current name is the bare file name, not the versioned name used
                            // on disk.
                            mIModel.setCurrentModelPath(modelPath);//设置当前模型路径
                            mIModel.setCurrentModelName(finalFileName);//设置当前模型名称
                            mIModel.setCurrentModelDownloadUrl(finalDownloadUrl);//设置当前模型下载链接
                            //进行视频转换
                            mIModel.editVideo(context, isSelectEffect, srcVideoPath, targetVideoPath, type, callback, progressCallback);
                        } else {
                            //否则先下载模型再进行转换
                            mIModel.downloadFile(context, finalDownloadUrl, modelPath, new VideoEditOperationCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    mIModel.setCurrentModelPath(modelPath);
                                    mIModel.setCurrentModelName(finalFileName);//设置当前模型名称
                                    mIModel.setCurrentModelDownloadUrl(finalDownloadUrl);//设置当前模型下载链接
                                    //进行视频转换
                                    mIModel.editVideo(context, isSelectEffect, srcVideoPath, targetVideoPath, type, callback, progressCallback);
                                }

                                @Override
                                public void onFailure(String code, String msg, Object data) {
                                    L.e("[VideoEdit]VideoEditPresenter", "editVideo, downloadFile fail, errorCode=" + code + ",errorMsg=" + msg);
                                    // Callers in this class always pass a callback, but the null
                                    // check lets others call with none.
                                    if (callback != null) {
                                        callback.onFailure("11", "download Model fail", null);
                                    }
                                }
                            });
                        }
                    } else {
                        L.e("[VideoEdit]VideoEditPresenter", "editVideo, fetchModel, not find model file");
                        if (callback != null) {
                            callback.onFailure("10", "fetchModel, not find model file", null);
                        }
                    }
                }

                @Override
                public void onFailure(String code, String msg, Object data) {
                    L.e("[VideoEdit]VideoEditPresenter", "editVideo, fetchModel fail, errorCode=" + code + ",errorMsg=" + msg);
                    if (callback != null) {
                        callback.onFailure("12", "fetchModel fail", null);
                    }

                }
            });
        }
    }

    /**
     * Whether or not a conversion was running, the state is reset to the original clip and the
     * view is told the effect type is NONE.
     */
    @Override
    public void cancelEditVideo() {
        //取消视频转换操作
        mIModel.cancelEditVideo();
        // Done after the cancel request so the model does not keep a half-applied effect as
        // current.
        mIModel.setCurrentVideoEffectType(VideoEffectType.VIDEO_EFFECT_TYPE_NONE);
        String srcPath = mIModel.getVideoFilePathByType(VideoEffectType.VIDEO_EFFECT_TYPE_NONE);
        mIModel.setCurrentPlayingVideoPath(srcPath);
        mIView.onViewCancelVideoEffect(srcPath, VideoEffectType.VIDEO_EFFECT_TYPE_NONE);
    }

    /**
     * Exports the clip now playing. Type and source path are captured before the asynchronous work
     * starts, so later edits do not change which file is exported. The output path is
     * targetVideoPath + downloadedFilePath joined as plain strings, so any separator must come
     * from the arguments. The function handed to DownloadVideoUtil gets a CacheCallback and must
     * call onFinish on both success and failure.
     */
    @Override
    public void downloadVideo(final Context context, String targetVideoPath, String downloadedFilePath) {
        File targetVideoFile = new File(targetVideoPath);
        // Creates the target path and its parents as directories when it does not exist yet.
        if (!targetVideoFile.exists()) {
            targetVideoFile.mkdirs();
        }
        final VideoEffectType type = mIModel.getCurrentVideoEffectType();
        final String srcPath = mIModel.getCurrentPlayingVideoPath();
        DownloadVideoUtil.INSTANCE.downloadVideo(context, downloadedFilePath, targetVideoPath, new Function1<DownloadVideoUtil.CacheCallback, Unit>() {
            @Override
            public Unit invoke(final DownloadVideoUtil.CacheCallback cacheCallback) {
                mIView.onViewShowDownloadDialog();
                L.e("[VideoEdit]VideoEditPresenter", "downloadVideo, onVideoEffectType, type," + type + ", srcPath," + srcPath);
                // The export re-runs editVideo with type NONE and isSelectEffect false, starting
                // from the captured playing path, so it also goes through the model-file check and
                // may fetch or download a model first.
                VideoEditPresenter.this.editVideo(context, false, srcPath, targetVideoPath + downloadedFilePath, VideoEffectType.VIDEO_EFFECT_TYPE_NONE, new VideoEditOperationCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        AbsCameraEventReportService reportService = (AbsCameraEventReportService) MicroServiceManager.b().a(AbsCameraEventReportService.class.getName());
                        if (reportService != null) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("operation", "video_export");
                            params.put("model_name", mIModel.getCurrentModelName());
                            params.put("model_detect_type", mIModel.getCurrentVideoEffectType().getValue());
                            params.put("model_path", mIModel.getCurrentModelDownloadUrl());

                            // Starts as the full overlay path; with origin audio on and a
                            // non-empty path it becomes just the file name, e.g. /c/a/song.mp3
                            // gives song.mp3, and with origin audio off it is "". The choice
                            // depends on the origin-audio flag, not the overlay flag.
                            String music_name = mIModel.getOverlayAudioFilePath();
                            if (mIModel.isEnableOriginAudio()) {
                                if (!TextUtils.isEmpty(mIModel.getOverlayAudioFilePath())) {
                                    music_name = new File(mIModel.getOverlayAudioFilePath()).getName();
                                }
                            } else {
                                music_name = "";
                            }
                            params.put("music_name", music_name);

                            params.put("src_volume", mIModel.getOriginAudioVolume());
                            // The mute flags are the negations of the enable flags, so enabled
                            // audio reports false.
                            params.put("src_mute", !mIModel.isEnableOriginAudio());
                            params.put("music_mute", !mIModel.isEnableOverlayAudio());

                            reportService.sendWonderfulTimeEvent(params);
                        }

                        mIView.onViewHideDownloadDialog();
                        mIView.onViewDownloadSuccess();
                        L.e("[VideoEdit]VideoEditPresenter", "downloadVideo, editVideo success, path=" + srcPath);
                        // Called in both outcomes so DownloadVideoUtil is always told the work has
                        // ended.
                        cacheCallback.onFinish();

                        // Reads the effect type from the model when the callback runs, while the
                        // captured type above is only used for the log line.
                        AIModelStatUtils.reportHighlightEffectExported(mIModel.getStockId(),mIModel.getEnterPageTimestamp(),mIModel.getCurrentVideoEffectType());
                    }

                    @Override
                    public void onFailure(String code, String msg, Object data) {
                        mIView.onViewHideDownloadDialog();
                        mIView.onViewDownloadFail();

                        L.e("[VideoEdit]VideoEditPresenter", "downloadVideo, editVideo fail, errorCode=" + code + ",errorMsg=" + msg);
                        cacheCallback.onFinish();
                    }
                }, new VideoEditProgressCallback() {
                    @Override
                    public void onProgress(float progress) {
                        mIView.onViewDownloadProgress(progress);
                    }
                });

                return null;
            }
        }, null);
    }

    @Override
    public void createCacheDir(Context context) {
        mIModel.createCacheDir(context);
    }

    @Override
    public boolean hasOriginAudio() {
        return mIModel.hasOriginAudio();
    }

    @Override
    public void fetchOverlayAudioList() {
        mIModel.fetchOverlayAudioList(new VideoEditOperationCallback() {
            @Override
            public void onSuccess(Object result) {
                // A null result still reaches the view, as an empty list, so the view always gets
                // a list on success.
                ArrayList list = new ArrayList<>();
                if (result != null) {
                    list = (ArrayList) result;
                }
                mIView.onViewFetchOverlayAudioList(list);
            }

            @Override
            public void onFailure(String code, String msg, Object data) {
                mIView.onViewFetchOverlayAudioListFail();
            }
        });
    }

    @Override
    public void downloadOverlayAudio(Context context, String downloadUrl, String targetFile, VideoEditOperationCallback callback) {
        // Passes the caller's callback straight through, so this presenter makes no view updates
        // and reports nothing for overlay audio downloads.
        mIModel.downloadFile(context, downloadUrl, targetFile, callback);
    }

    @Override
    public void setOriginAudioVolume(float originAudioVolume) {
        // The volume is stored and shown exactly as given, with no range check here.
        mIModel.setOriginAudioVolume(originAudioVolume);
        mIView.onViewSetOriginAudioVolume(originAudioVolume);
        AbsCameraEventReportService reportService = (AbsCameraEventReportService) MicroServiceManager.b().a(AbsCameraEventReportService.class.getName());
        if (reportService != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("operation", "src_volume_edit");
            params.put("volume_value", originAudioVolume);
            reportService.sendWonderfulTimeEvent(params);
        }
        // Counts a volume change as edit-session activity, using the stock id and the page-entry
        // timestamp set earlier.
        AIModelStatUtils.reportEditSession(getStockId(),mIModel.getEnterPageTimestamp());
    }

    @Override
    public void setOverlayAudioVolume(float overlayAudioVolume) {
        // Unlike the origin volume setter, this one does not call reportEditSession.
        mIModel.setOverlayAudioVolume(overlayAudioVolume);
        mIView.onViewSetOverlayAudioVolume(overlayAudioVolume);
        AbsCameraEventReportService reportService = (AbsCameraEventReportService) MicroServiceManager.b().a(AbsCameraEventReportService.class.getName());
        if (reportService != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("operation", "music_volume_edit");
            params.put("volume_value", overlayAudioVolume);
            reportService.sendWonderfulTimeEvent(params);
        }
    }

    @Override
    public float getOriginAudioVolume() {
        return mIModel.getOriginAudioVolume();
    }

    @Override
    public float getOverlayAudioVolume() {
        return mIModel.getOverlayAudioVolume();
    }

    @Override
    public void setOverlayAudioFilePath(String audioPath, String audioName) {
        mIModel.setOverlayAudioFilePath(audioPath);
        mIView.onViewSetOverlayAudioPath(audioPath, audioName);
        // An empty path is still stored and passed to the view (clearing the track), but sends no
        // music_select event; the session report below runs either way.
        if (!TextUtils.isEmpty(audioPath)) {
            AbsCameraEventReportService reportService = (AbsCameraEventReportService) MicroServiceManager.b().a(AbsCameraEventReportService.class.getName());
            if (reportService != null) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("operation", "music_select");
                params.put("music_name", audioName);
                reportService.sendWonderfulTimeEvent(params);
            }
        }
        AIModelStatUtils.reportEditSession(getStockId(),mIModel.getEnterPageTimestamp());
    }

    @Override
    public String getOverlayAudioCache() {
        return mIModel.getOverlayAudioCache();
    }

    @Override
    public String getVideoCache() {
        return mIModel.getVideoCache();
    }

    @Override
    public void setOriginVideoData(String videoData) {
        mIModel.setOriginVideoData(videoData);
    }

    @Override
    public boolean isEnableOriginAudio() {
        return mIModel.isEnableOriginAudio();
    }

    @Override
    public boolean isEnableOverlayAudio() {
        return mIModel.isEnableOverlayAudio();
    }

    @Override
    public void enableOriginAudio(boolean enable) {
        // When disabled the view gets 0 while the presenter leaves the stored volume alone, so
        // enabling again shows the previous level.
        mIModel.enableOriginAudio(enable);
        if (enable) {
            mIView.onViewSetOriginAudioVolume(mIModel.getOriginAudioVolume());
        } else {
            mIView.onViewSetOriginAudioVolume(0f);
        }
        AbsCameraEventReportService reportService = (AbsCameraEventReportService) MicroServiceManager.b().a(AbsCameraEventReportService.class.getName());
        if (reportService != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("operation", enable ? "src_open" : "src_close");
            reportService.sendWonderfulTimeEvent(params);
        }
        AIModelStatUtils.reportEditSession(getStockId(),mIModel.getEnterPageTimestamp());
    }

    @Override
    public void setEnterPageTimestamp(long timestamp) {
        mIModel.setEnterPageTimestamp(timestamp);
    }

    @Override
    public void enableOverlayAudio(boolean enable) {
        // The view is told about the toggle before it gets the volume, which is 0 when disabled
        // and the stored overlay volume when enabled.
        mIModel.enableOverlayAudio(enable);
        mIView.onViewEnableOverlayAudio(enable);
        if (enable) {
            mIView.onViewSetOverlayAudioVolume(mIModel.getOverlayAudioVolume());
        } else {
            mIView.onViewSetOverlayAudioVolume(0f);
        }
        AbsCameraEventReportService reportService = (AbsCameraEventReportService) MicroServiceManager.b().a(AbsCameraEventReportService.class.getName());
        if (reportService != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("operation", enable ? "music_open" : "music_close");
            reportService.sendWonderfulTimeEvent(params);
        }
        AIModelStatUtils.reportEditSession(getStockId(),mIModel.getEnterPageTimestamp());
    }

    @Override
    public void closeOverlayAudio() {
        // Only sends the deselect event; it changes nothing in the model or view.
        AbsCameraEventReportService reportService = (AbsCameraEventReportService) MicroServiceManager.b().a(AbsCameraEventReportService.class.getName());
        if (reportService != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("operation", "music_disSelect");
            reportService.sendWonderfulTimeEvent(params);
        }
    }

    @Override
    public void setHomeId(String homeId) {
        mIModel.setHomeId(homeId);
    }

    @Override
    public String getHomeId() {
        return mIModel.getHomeId();
    }

    @Override
    public long getStockId() {
        return mIModel.getStockId();
    }

    @Override
    public void onObserverChanged(String key, Object value, LiveDataObserver observer) {

    }
}
