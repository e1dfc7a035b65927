/*
 * Drives a recorded-video player screen. Calls from the view are passed to the model, which
 * replies through mHandler; handleMessage turns each reply code and its arg1 status into view
 * updates. A multi-fragment flag switches playing, downloading and source setup from a single file
 * to the fragment list that arrives in reply 11012. In that mode, the reported duration is
 * replaced by the sum of the fragment durations, and the player seeks to startTime once it reports
 * success.
 */
package com.calverex.smart.ipc.messagecenter.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageFileBean;
import com.calverex.smart.ipc.messagecenter.model.CameraVideoPlayModel;
import com.calverex.smart.ipc.messagecenter.model.ICameraVideoPlayModel;
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController;
import com.calverex.smart.ipc.messagecenter.view.ICameraVideoPlayView;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class CameraVideoPlayerPresenter extends BasePresenter {

    private ICameraVideoPlayView view;

    private ICameraVideoPlayModel model;
    private String deviceId;

    /**
     * Returns the constant 2 for every device.
     */
    public int getSdkProvider() {
        return 2;
    }

    /**
     * Read at call time by setVideoSource, downloadVideo, playVideo and the duration and seek
     * branches, so it must be set before those are used.
     */
    private boolean multiFragment = false;
    /**
     * Only used when reply 10099 succeeds in multi-fragment mode.
     */
    private Long startTime = 0L;

    /**
     * Null until reply 11012 arrives with arg1 0. The multi-fragment paths pass it to the model as
     * it is, even when it is null.
     */
    private ArrayList<CameraMessageFileBean> fileList;

    public CameraVideoPlayerPresenter(Context context, String deviceId, ICameraVideoPlayView view){
        super(context);
        this.deviceId = deviceId;
        this.view = view;
        // The model posts replies to mHandler, which routes them into handleMessage.
        model = new CameraVideoPlayModel(context, deviceId, mHandler);
    }

    public void setMultiFragment(boolean isMulti) {
        multiFragment = isMulti;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    /**
     * Sum of the fragment durations, computed once on the first duration report and reused
     * afterwards. It is reset when a new fileList arrives.
     */
    long totalDuration = 0L;

    /**
     * In most branches arg1 0 means success and 1 means failure. Branches that test both values
     * ignore any other arg1. The base handler is called for every message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10099:
                if (msg.arg1 == 0) {
                    view.dismissLoading();
                    if (multiFragment) {
                        // Seeks only after a successful reply, so the fragment list is ready
                        // before the position moves.
                        model.seekToTimestamp(deviceId, startTime);
                    }
                }
                break;
            case 10100:
                // with several fragments the reported duration is the sum of all fragments
                if (multiFragment && fileList != null && fileList.size() > 0) {
                    // The map is changed in place, so showFileSizes below receives the same object
                    // with the new duration.
                    Map ret = (Map) msg.obj;
                    // If every fragment reports 0, the sum stays 0 and is recomputed on the next
                    // report.
                    if (totalDuration == 0L) {
                        for (CameraMessageFileBean cameraMessageFileBean : fileList) {
                            totalDuration += cameraMessageFileBean.getDuration();
                        }
                    }

                    ret.put("duration", totalDuration);
                }
                view.showFileSizes((Map) msg.obj);
                break;
            // Resumes and shows PLAY unless arg1 is 1; in that case the player is reset.
            case 10101:
                if (msg.arg1 == 1) {
                    L.warn("CameraVideoPlayerPresenter", "play video fail");
                    view.resetPlayer();
                } else {
                    model.resumeVideo();
                    view.updatePlayState(VideoPlayerController.VideoPlayState.PLAY);
                }
                break;
            case 10102:
                // Play state changes only on success; any other arg1 leaves the view as it is.
                if(msg.arg1 == 0) {
                    view.updatePlayState(VideoPlayerController.VideoPlayState.PAUSE);
                }
                break;
            case 10103:
                if(msg.arg1 == 0) {
                    view.updatePlayState(VideoPlayerController.VideoPlayState.RESUME);
                }
                break;
            case 10104:
                if(msg.arg1 == 0) {
                    view.onPlayStart();
                } else if (msg.arg1 == 1) {
                    view.resetPlayer();
                }
                break;
            case 10105:
                if(msg.arg1 == 0) {
                    view.setMuteState(false);
                }
                break;
            case 10106:
                if (msg.arg1 == 0) {
                    view.onDownloadSuccess();
                } else {
                    L.error("CameraVideoPlayerPresenter", "download video msg err: " + msg.obj);
                    view.showToast(R.string.operation_failed);
                }
                break;
            case 10107:
                L.debug("CameraVideoPlayerPresenter", "download video msg progress " + msg.obj);
                // obj must be an Integer or null; any other type throws ClassCastException.
                view.showDownloadProgress((Integer) msg.obj);
                break;
            case 10108:
                // Controls are shown on both outcomes; the toast is added only when arg1 is 1.
                view.showControls();
                if(msg.arg1 == 1) {
                    view.showToast(R.string.operation_failed);
                }
                break;
            case 10109:
                view.showControls();
                break;
            case 10110:
                if(msg.arg1 == 0) {
                    view.setMuteState(true);
                }
                break;
            case 11005:
                if (msg.arg1 == 0) {
                    // On arg1 0 the activity is finished first, and then obj is shown as a String
                    // message.
                    view.finishActivity();
                    view.showMessage((String)msg.obj);
                } else if (msg.arg1 == 1) {
                    view.onPlayEnd();
                }
                break;
            case 11006:
                if(msg.arg1 == 0) {
                    view.showCloudBanner((CameraCloudBannerBean) msg.obj);
                }
                break;
            case 11007:
                if (msg.arg1 == 0) {
                    view.showCloudStatus((CloudStatusBean) msg.obj);
                }
                break;
            case 11008:
                if (msg.arg1 == 0) {
                    view.hideDownloadDialog();
                } else {
                    L.error("CameraVideoPlayerPresenter", "share video msg err: " + msg.obj);
                    view.showToast(R.string.operation_failed);
                }
                break;
            case 11009:
                L.debug("CameraVideoPlayerPresenter", "share video msg progress " + msg.obj);
                // Like the download progress branch, obj must be an Integer or null.
                view.showRetryCount((Integer) msg.obj);
                break;
            case 11010:
                // Ends the share state on every outcome; the toast is added only when arg1 is 1.
                view.onShareEnd();
                if(msg.arg1 == 1) {
                    view.showToast(R.string.operation_failed);
                }
                break;
            case 11011:
                view.onShareEnd();
                break;
            // Saves the fragment list used by the multi-fragment paths. The cloud secret is only
            // asked for when the cloud component exists; on error a log line is written, loading
            // is dismissed and a toast is shown.
            case 11012:
                if (msg.arg1 == 0) {
                    fileList = (ArrayList<CameraMessageFileBean>) msg.obj;
                    totalDuration = 0L;
                    if (ThingIPCSdk.getCloud() != null) {
                        ThingIPCSdk.getCloud().createCloudCamera().getCloudSecret(deviceId, new IThingResultCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                // On success the returned string is shown as tip text and loading
                                // is dismissed.
                                view.showTipText(s);
                                view.dismissLoading();
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                L.error("CameraVideoPlayerPresenter", "getCloudSecret OnError errorCode: " + errorCode + " errorMessage: " + errorMessage);
                                view.dismissLoading();
                                view.showToast(R.string.operation_failed);
                            }
                        });
                    }
                } else if (msg.arg1 == 1) {
                    view.showToast(R.string.operation_failed);
                }
                break;
            default:
                break;
        }

        return super.handleMessage(msg);
    }

    public boolean isPlaying() {
        return model.isPlaying();
    }

    public void registerListener(IRegistorIOTCListener iotc) {
        model.registerIotcListener(iotc);
    }

    /**
     * In multi-fragment mode filePath is ignored; localCachePath is used in both modes.
     */
    public void setVideoSource(@Nullable String filePath, @Nullable String localCachePath) {
        if (multiFragment) {
            model.playFileList(fileList, localCachePath);
        } else {
            model.saveFrame(filePath, localCachePath);
        }
    }

    public void cancelDownload() {
        model.cancelDownload();
    }

    public void shareVideo(String path) {
        model.queryCloudStatus(path);
    }

    /**
     * In multi-fragment mode fileName is ignored and the stored fragment list is downloaded.
     */
    public void downloadVideo(String fileName, String savePath) {
        if (multiFragment) {
            model.downloadFileList(fileList, savePath);
        } else {
            model.downloadFile(fileName, savePath);
        }
    }

    /**
     * Same as the four-argument form with isReset true.
     */
    public void playVideo(String Id, int start, String url) {
       playVideo(Id, start, url, true);
    }

    /**
     * In multi-fragment mode Id is ignored, and start and url go to the model with the fragment
     * list. The play list is cleared after the play request when isReset is true, in either mode.
     */
    public void playVideo(String Id, int start, String url, boolean isReset) {
        if (multiFragment) {
            L.info("CameraVideoPlayerPresenter", "supportMultiFragments playVideo startTime: " + start + " playVoice: " + isReset);
            model.playFilesFrom(start, url, fileList);
        } else {
            model.playVideoByTime(Id, start, url);
        }

        if (isReset) model.clearPlayList();
    }

    /**
     * Wraps the single id in a one-element list for the model.
     */
    public void downloadFile(String fileId) {
        List<String> idList = new ArrayList<>();
        idList.add(fileId);
        model.deleteMessages(idList);
    }

    public void resumeVideo() {
       resumeVideo(true);
    }


    /**
     * Resumes first, then clears the play list only when isReset is true.
     */
    public void resumeVideo(boolean isReset) {
       model.resumeVideo();
        if (isReset) model.clearPlayList();
    }

    /**
     * Stop and pause only forward to the model.
     */
    public void stopVideo() {
        model.stopVideo();
    }

    public void pauseVideo() {
        model.pauseVideo();
    }

    public void setPlayTime(String time) {
        model.loadCloudBanner(time);
    }

    /**
     * Clears the list only while playing or paused; in any other state nothing happens.
     */
    public void clearPlayListIfActive() {
        if(model.getPlayState() == CameraVideoPlayModel.CloudPlayState.STATE_PLAYING ||
        model.getPlayState() == CameraVideoPlayModel.CloudPlayState.STATE_PAUSED) {
            model.clearPlayList();
        }
    }

    /**
     * Starts playback only while playing or paused; in any other state nothing happens.
     */
    public void startPlaybackIfActive() {
        if(model.getPlayState() == CameraVideoPlayModel.CloudPlayState.STATE_PLAYING ||
                model.getPlayState() == CameraVideoPlayModel.CloudPlayState.STATE_PAUSED) {
            model.startPlayback();
        }
    }

    public void closePlayer() {
        model.takeSnapshot();
    }

    public int getCurrentPosition() {
        return model.getPlayMode();
    }

    public boolean isCompleted() {
        // True only in STATE_COMPLETED; playing, paused and other states return false.
        return model.getPlayState() == CameraVideoPlayModel.CloudPlayState.STATE_COMPLETED;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }

    public void onPause() {
        // Only a running download is cancelled; playback is left alone.
        if(model.isDownloading()) {
            model.cancelDownload();
        }
    }

    public boolean isMuted() {
        return model.isReady();
    }

    public void setVolume(int volume) {
        model.setPlayMode(volume);
    }

    public void onResume() {
        model.onResume();
    }
}
