/*
 * Plays door-lock video messages from the cloud through an SDK message-video player. Each player
 * callback updates the shared playState, muteValue or recording fields and posts a numbered
 * message to the shared handler. The constructor creates the player and listens for slice starts.
 * initCloudCamera creates the cloud device at most once until onDestroy clears the flag, and
 * onResume/onPause attach and detach this model as the player's listener.
 * playCloudDataWithStartTime computes the day's end and hands off to playSegment, which gets a URL
 * from the subclass's requestPlayUrl, plays it, and on finish posts either end-of-play or the next
 * piece's start. Methods that drive the player return quietly when it is null.
 */
package com.calverex.smart.doorlock.aov.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.api.ThingCameraConstants;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.MediaScannerUtils;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.stencil.utils.MessageUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

/**
 * Abstract because subclasses must supply requestPlayUrl; the rest of playback, mute, snapshot and
 * recording is done here against the shared player.
 */
public abstract class CameraCloudModePlayVideoMessage extends CameraCloudModelBase implements ICameraCloudModel {
    /**
     * Can be null when the SDK returns no player, which is why nearly every method below checks it
     * before use.
     */
    protected IThingCloudVideo cloudVideo;
    /**
     * Cached mute value, refreshed by getMuteValue and by a successful setMuteValue; 1 is also the
     * value setPauseMute forces and getMuteValue reports without a player.
     */
    private int muteValue = 1;
    /**
     * Guards createCloudDevice so repeated initCloudCamera calls create the device only once;
     * onDestroy resets it.
     */
    private boolean cloudCreated = false;

    public CameraCloudModePlayVideoMessage(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        // The listener below is registered only if a player was created, and onDestroy unregisters
        // it again.
        cloudVideo = ThingIPCSdk.getMessage().createVideoMessagePlayer();
        if (cloudVideo != null) {
            cloudVideo.registerSlicePlayStartListener(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // Empty payloads are dropped, so the handler only ever gets message 2222
                    // carrying non-empty slice data.
                    if(!TextUtils.isEmpty(data)){
                        mHandler.sendMessage(MessageUtil.getMessage(2222, 0, data));
                    }

                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {

                }
            });
        }
    }


    @Override
    public void generateMonitor(Object obj) {
        if (cloudVideo == null) {
            return;
        }
        if (obj instanceof IRegistorIOTCListener) {
            cloudVideo.generateCloudCameraView((IRegistorIOTCListener) obj);
        }

    }

    @Override
    public void initCloudCamera() {
        // device comes from the base class; without it there is no id to create the cloud device
        // for.
        if (cloudVideo == null || device == null) {
            return;
        }
        if(cloudCreated){
            return;
        }

        // The device is created under the app cache directory; the result is only logged, so
        // callers learn nothing of failure.
        cloudVideo.createCloudDevice(AppUtils.getContext().getCacheDir().getPath(), device.getDevId(), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                L.e("[CLOUD]CameraCloudModelForDoorLock","initCloudCamera,onSuccess,data="+data);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                L.e("[CLOUD]CameraCloudModelForDoorLock","initCloudCamera,onFailure,errCode="+errCode);
            }
        });
        // Set right after issuing the call rather than in onSuccess, so a failed creation still
        // blocks further attempts until onDestroy clears the flag.
        cloudCreated = true;
    }

    @Override
    public void resumePlayCloudVideo() {
        if (cloudVideo == null) {
            return;
        }
        // The player call runs on a fresh thread; the Observable emits nothing and exists only to
        // run the subscribe body off the caller's thread.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {

                L.e("[CLOUD]CameraCloudModelForDoorLock", "resumePlayCloudVideo, playState="+playState+",thread=" + Thread.currentThread().getName());
                // PREVIEW_PLAY is the interim state while the call is pending; the callbacks
                // replace it with PLAYING or PLAY_ERROR.
                playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY;
                cloudVideo.resumeVideo(new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object bizData) {
                        playState = CloudVideoPlayStatus.PlayStatus.PLAYING;
                        mHandler.sendMessage(MessageUtil.getMessage(2078, 0));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object bizData) {
                        playState = CloudVideoPlayStatus.PlayStatus.PLAY_ERROR;
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe();


    }

    @Override
    public void pausePlayCloudVideo(boolean autoPaused) {
        if (cloudVideo == null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                L.e("[CLOUD]CameraCloudModelForDoorLock", "pausePlayCloudVideo, playState="+playState+",thread=" + Thread.currentThread().getName());
                // Same interim state as resume, so pause, resume and stop all look alike to
                // readers of playState until their callback lands.
                playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY;
                cloudVideo.pauseVideo(new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object bizData) {
                        // clickPause records whether the pause was automatic, and only once the
                        // player confirms it.
                        clickPause = autoPaused;
                        playState = CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE;
                        mHandler.sendMessage(MessageUtil.getMessage(2077, 0, data));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object bizData) {
                        playState = CloudVideoPlayStatus.PlayStatus.PLAY_ERROR;
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe();
    }

    @Override
    public void stopPlayCloudVideo() {
        if (cloudVideo == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                L.e("[CLOUD]CameraCloudModelForDoorLock", "stopPlayCloudVideo, playState="+playState+",thread=" + Thread.currentThread().getName());
                playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY;
                // Both outcomes end in PLAY_END; the second argument of message 2079 (0 or 1) is
                // the only way the handler tells success from failure.
                cloudVideo.stopVideo(new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object bizData) {
                        playState = CloudVideoPlayStatus.PlayStatus.PLAY_END;
                        mHandler.sendMessage(MessageUtil.getMessage(2079, 0));
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object bizData) {
                        playState = CloudVideoPlayStatus.PlayStatus.PLAY_END;
                        mHandler.sendMessage(MessageUtil.getMessage(2079, 1));
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe();
    }

    @Override
    public void stopPlayCloudVideoWithoutCall() {
        if (cloudVideo == null) {
            return;
        }
        // Same stop sequence as stopPlayCloudVideo but posts no handler message, so only playState
        // reflects the stop.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY;
                cloudVideo.stopVideo(new OperationCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data, Object bizData) {
                        playState = CloudVideoPlayStatus.PlayStatus.PLAY_END;
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode, Object bizData) {
                        playState = CloudVideoPlayStatus.PlayStatus.PLAY_END;
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe();
    }

    @Override
    public void startCloudDataDownload(long start, long stop) {

    }

    @Override
    public void stopCloudDataDownload() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Hands this model to the player so it receives player callbacks while resumed; onPause
        // removes it, so the two must stay paired.
        if (cloudVideo != null) {
            cloudVideo.registorOnP2PCameraListener(this);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (cloudVideo != null) {
            cloudVideo.removeOnDelegateP2PCameraListener();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cloudVideo != null) {
            // The player is torn down first, then the slice listener registered in the constructor
            // is removed.
            cloudVideo.deinitCloudVideo();
            cloudVideo.unRegisterSlicePlayStartListener();
        }
        // Cleared so that initCloudCamera will create the cloud device again if it is called after
        // destroy.
        cloudCreated = false;
    }


    @Override
    public void switchMuteValue() {
        // The local shadows the field and holds the target: field 1 gives 0, anything else gives 1
        // (for example 0 or 2 both give 1).
        int muteValue = 1;
        if (this.muteValue == 1) {
            muteValue = 0;
        }
        // The field itself changes only when setMuteValue's success callback fires.
        setMuteValue(muteValue);
    }

    @Override
    public int getMuteValue() {
        if (cloudVideo == null) {
            return 1;
        }
        // Reads the player's current value and refreshes the cache, so switchMuteValue after this
        // toggles the real state.
        muteValue = cloudVideo.getCloudVideoMute();
        return muteValue;
    }

    @Override
    public void setMuteValue(final int muteValue) {
        if (cloudVideo == null) {
            return;
        }
        cloudVideo.setCloudVideoMute(muteValue, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // Qualified because the final parameter shadows the field.
                CameraCloudModePlayVideoMessage.this.muteValue = muteValue;
                mHandler.sendMessage(MessageUtil.getMessage(2024, 0, muteValue));
            }

            @Override public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2024, 1));
            }
        });
    }

    @Override
    public void setResumeMute() {
        if (cloudVideo != null) {
            // Reapplies the cached value without a callback; paired with setPauseMute, which
            // forces 1 without touching the cache, so resuming restores the earlier choice.
            cloudVideo.setCloudVideoMute(muteValue, null);
        }
    }

    @Override
    public void setPauseMute() {
        if (cloudVideo != null) {
            cloudVideo.setCloudVideoMute(1, null);
        }
    }

    @Override
    public void setPlayCloudDataSpeed(int multple) {
        if (cloudVideo == null) {
            return;
        }
        // lastMultiple, held by the base class, is updated only when the player accepts the new
        // speed.
        cloudVideo.setPlayCloudDataSpeed(multple, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object bizData) {
                L.debug("[CLOUD]CameraCloudModelForDoorLock", " setPlayCloudDataSpeed  onSuccess");
                lastMultiple = multple;
                mHandler.sendMessage(MessageUtil.getMessage(2211, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object bizData) {
                L.debug("[CLOUD]CameraCloudModelForDoorLock", " setPlayCloudDataSpeed  onFailure= " + errCode);
                mHandler.sendMessage(MessageUtil.getMessage(2211, 1));
            }
        });
    }


    // The video message player has no AI speed-up; only setPlayCloudDataSpeed changes the speed.
    @Override
    public void enablePlayCloudDataAISpeed(int multiplier, int frameInterval) {
    }

    @Override
    public void disablePlayCloudDataAISpeed() {
    }

    @Override
    public void deleteSelectCloudData(boolean delete, long startTime, long stopTime) {

    }

    @Override
    public void snapshot() {
        if (cloudVideo == null) {
            return;
        }
        // Writes into the device's snapshot directory; the success data is passed on as the
        // message payload.
        cloudVideo.snapshot(IPCCameraUtils.getSnapshotDir(getDevId()), new OperationDelegateCallBack() {

            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 0, data));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(2017, 1));
            }
        });
    }

    @Override
    public void snapshotSilence(final OperationDelegateCallBack callBack) {
        if(cloudVideo == null){
            return;
        }
        L.info("[CLOUD]CameraCloudModelForDoorLock","snapshotSilence enter");
        String path = IPCCameraUtils.getSnapshotDir(getDevId());

        IPCSnapshotConfig config = new IPCSnapshotConfig();
        config.setDictionary(path);
        // Snapshots are always taken with zero rotation.
        config.setRotateMode(ThingCameraConstants.Rotation.Rotation_0.value());
        cloudVideo.snapshotWithConfig(config, callBack);
    }

    @Override
    public void startCloudRecordLocalMP4() {
        if (cloudVideo == null) {
            return;
        }
        // The record file is named after the current time in milliseconds, within the device's
        // record directory.
        cloudVideo.startRecordLocalMp4(IPCCameraUtils.getRecordDir(getDevId()), String.valueOf(System.currentTimeMillis()), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                recording = true;
                mHandler.sendEmptyMessage(2019);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                recording = false;
                mHandler.sendEmptyMessage(2018);
            }
        });
    }

    @Override
    public void stopCloudRecordLocalMP4() {
        if (cloudVideo == null) {
            return;
        }
        cloudVideo.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // The finished file is scanned as video/mp4 and the path the scanner returns, not
                // the raw data, is sent with message 2020.
                String path = new MediaScannerUtils(AppUtils.getContext()).scanFile(data, "video/mp4");
                recording = false;
                mHandler.sendMessage(MessageUtil.getMessage(2020, 0, path));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                recording = false;
                mHandler.sendMessage(MessageUtil.getMessage(2020, 1));
            }
        });


    }


    /**
     * Subclasses fetch a playable URL for the range in seconds and must call exactly one of the
     * callback's methods; the extra info they pass is read when playback finishes.
     */
    public abstract void requestPlayUrl(int startTime,int endTime,GetPlayVideoUrlCallBack callBack);


    /**
     * Has no null check of its own; playCloudDataWithStartTime checks the player before calling
     * it.
     */
    private void playSegment(int startTime,int endTime){
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // Marked pending before the URL request, so playState shows PREVIEW_PLAY while
                // both the URL fetch and the player start are outstanding.
                playState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY;

                requestPlayUrl(startTime, endTime, new GetPlayVideoUrlCallBack() {
                    @Override
                    public void onUrlReady(final String data, PlayExtraInfo extraInfo) {
                        L.e("[CLOUD]CameraCloudModelForDoorLock", "playCloudDataWithStartTime,getPLayVideoUrl, data="+data+",extraInfo="+extraInfo);

                        // An empty URL is treated as the end of playback (2079 with 0), not as an
                        // error.
                        if (TextUtils.isEmpty(data)) {
                            playState = CloudVideoPlayStatus.PlayStatus.PLAY_END;
                            mHandler.sendMessage(MessageUtil.getMessage(2079, 0));
                            return;
                        }
                        // playVideoV2 takes two callbacks: the first reports whether playback
                        // started, the second reports when it finished.
                        cloudVideo.playVideoV2(data, startTime, new OperationCallBack() {
                            @Override
                            public void onSuccess(int sessionId, int requestId, String data, Object bizData) {

                                playState = CloudVideoPlayStatus.PlayStatus.PLAYING;
                                // waitingTimePiece comes from the base class and is forwarded
                                // unchanged with the start message.
                                mHandler.sendMessage(MessageUtil.getMessage(2076, 0,waitingTimePiece));
                            }

                            @Override
                            public void onFailure(int sessionId, int requestId, int errCode, Object bizData) {
                                playState = CloudVideoPlayStatus.PlayStatus.PLAY_ERROR;
                                mHandler.sendMessage(MessageUtil.getMessage(2076, 1, errCode));
                            }
                        }, new OperationCallBack() {
                            @Override
                            public void onSuccess(int sessionId, int requestId, String data, Object bizData) {
                                // Expects requestPlayUrl to pass a non-null extraInfo with any
                                // non-empty URL, since it is dereferenced here.
                                if (extraInfo.isLastData) {
                                    L.e("[CLOUD]CameraCloudModelForDoorLock", "playCloudDataWithStartTime,finish, has really play end, extraInfo="+String.valueOf(extraInfo));
                                    playState = CloudVideoPlayStatus.PlayStatus.PLAY_END;
                                    mHandler.sendMessage(MessageUtil.getMessage(2079, 0));
                                } else {
                                    L.e("[CLOUD]CameraCloudModelForDoorLock", "playCloudDataWithStartTime,finish,play next video,extraInfo="+String.valueOf(extraInfo));
                                    // Playback of this piece is done but not the whole run; the
                                    // next piece's start is posted with message 2112 and playState
                                    // is left as it was.
                                    mHandler.sendMessage(MessageUtil.getMessage(2112, 0,extraInfo.nextStartTime));
                                }
                            }

                            @Override
                            public void onFailure(int sessionId, int requestId, int errCode, Object bizData) {
                                // A failed finish is reported as end of play with the error code,
                                // unlike a failed start, which becomes PLAY_ERROR.
                                playState = CloudVideoPlayStatus.PlayStatus.PLAY_END;
                                mHandler.sendMessage(MessageUtil.getMessage(2079, 1, errCode));
                            }
                        });
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        L.e("[CLOUD]CameraCloudModelForDoorLock", "playCloudDataWithStartTime,getPLayVideoUrl, fail,errCode="+errCode);
                        // A failed URL fetch uses the same message 2076 with 1 as a failed player
                        // start, so the handler sees both alike.
                        playState = CloudVideoPlayStatus.PlayStatus.PLAY_ERROR;
                        mHandler.sendMessage(MessageUtil.getMessage(2076, 1, errCode));
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread())
                .subscribe();
    }
    @Override
    public void playCloudDataWithStartTime(int startTime, int stopTime, boolean isHome) {
        // play until one second before the start of the next day in the device's time zone
        int endTime = (int) (CameraCloudModelBase.getNextDayStart((long) startTime * 1000L, CameraTimeUtil.getDeviceTimeZone(getDevId())) / 1000L);
        // Worked example with a UTC device: startTime 1,000,000,000 s is multiplied in long to
        // avoid int overflow, the next UTC midnight is 1,000,080,000 s, so endTime becomes
        // 1,000,079,999.
        endTime = endTime - 1;
        L.e("[CLOUD]CameraCloudModelForDoorLock", "playCloudDataWithStartTime,startTime="+startTime+",tempEndTime="+endTime);
        // The end time is computed and logged even when there is no player to play it.
        if (cloudVideo == null) {
            return;
        }

        playSegment(startTime,endTime);
    }

    /**
     * Carries what requestPlayUrl knows about the following piece; the fields are package-private
     * and are read by playSegment's finish callback.
     */
    public static class PlayExtraInfo{
         boolean isLastData;
        TimePieceBean nextStartTime;

        public PlayExtraInfo(boolean isLastData, TimePieceBean nextStartTime) {
            this.isLastData = isLastData;
            this.nextStartTime = nextStartTime;
        }

        @NonNull
        @Override
        public String toString() {
            return "PlayExtraInfo{" +
                    "isLastData=" + isLastData +
                    ", nextStartTime=" + nextStartTime +
                    '}';
        }
    }
    /**
     * Result channel for requestPlayUrl: onUrlReady with the URL and follow-up info, or onFailure
     * with a code that playSegment forwards in message 2076.
     */
    public interface GetPlayVideoUrlCallBack{
        void onUrlReady(String url,PlayExtraInfo extraInfo);
        void onFailure(int errCode,String errMsg);
    }

}
