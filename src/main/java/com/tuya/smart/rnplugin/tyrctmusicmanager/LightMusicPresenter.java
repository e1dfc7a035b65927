/*
 * Connects JavaScript calls to a bound MusicPlayService for playback and to an AudioRecorder for
 * microphone input, answering through callbacks built by JsonBridgeUtils. fetchMusicList binds the
 * service lazily. When the connection arrives, onServiceConnected registers the listeners, caches
 * the track list and emits on fftSubject so the pending list callback fires. FFT frames from the
 * service become a clamped decibel level and then colors, which reach the IMusicRgbListener when
 * the DebounceTimer allows. Playback calls fail with "service is null" until the connection
 * exists, and onDestroy unbinds, stops and releases everything under a lock.
 */
package com.tuya.smart.rnplugin.tyrctmusicmanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.Keep;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.stencil.component.media.MusicPlayService;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AudioRecorder;
import unnamed.DebounceTimer;
import unnamed.FftUtils;
import unnamed.JsonBridgeUtils;
import unnamed.MusicInfo;

public class LightMusicPresenter extends BasePresenter {

    /**
     * The same context is used to bind the service and, in onDestroy, to unbind it.
     */
    public Context context;
    public MusicPlayService musicService;
    public MusicServiceConnection serviceConnection;
    public AudioRecorder recorder;
    /**
     * True only when bindService reported success. Together with musicService, it keeps
     * bindMusicService from binding a second time, and onDestroy resets it after unbinding.
     */
    public boolean isBound = false;
    /**
     * Null until the service connects or fetchMusicList refreshes it from a connected service.
     */
    public List<MusicInfo> musicList;
    public IMusicRgbListener rgbListener;

    /**
     * A name and author pair placed in the "data" list that fetchMusicList sends to JavaScript.
     */
    @Keep
    public static class MusicBean {
        public String name;
        public String author;

        public String getAuthor() {
            return author;
        }

        public String getName() {
            return name;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Scales intervalMs to give the throttler's interval. The interval changes only when
     * setThreshold is called, because the constructor fixes the timer at 150 regardless of this
     * value.
     */
    public double threshold;
    public DebounceTimer throttler;
    /**
     * Static, so this value is shared by every presenter instance.
     */
    public static long intervalMs = 600;


    public LightMusicPresenter(Context context, IMusicRgbListener rgbListener) {
        this.context = context;
        this.rgbListener = rgbListener;
        this.threshold = 0.5;
        this.throttler = new DebounceTimer(150);
    }

    /**
     * A recorder is created on first use and reused afterwards, and the color listener is attached
     * to it once. The callback fires before startRecording is called.
     */
    public void startVoice(Callback callback) {
        if (recorder == null) {
            recorder = new AudioRecorder();
            recorder.setRgbListener(rgbListener);
        }
        callback.invoke(successResult("TY_SUCCESS"));
        recorder.startRecording();
    }

    /**
     * Without a recorder nothing is stopped, but the callback still fires.
     */
    public void stopVoice(Callback callback) {
        if (recorder != null) {
            recorder.stopRecording();
        }
        if(callback != null){
            callback.invoke(successResult("TY_SUCCESS"));
        }
    }

    public final void bindMusicService() {
        // Binding happens only while no service is connected and no bind is pending; the list is
        // delivered from onServiceConnected.
        if (musicService == null && !isBound) {
            //开启播放服务
            Intent intent = new Intent(context, MusicPlayService.class);
            serviceConnection = new MusicServiceConnection();
            // bindService returns false when the service cannot be bound. That leaves isBound
            // false, so a later call can try again.
            isBound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Receives the binder once the service is up. The track list is read before initPlayer, and
     * fftSubject fires last, so the waiting callback sees the list just read.
     */
    public class MusicServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            musicService = ((MusicPlayService.MusicBinder) iBinder).getService();
            musicService.setOnPlayStateListener(playServiceListener);
            musicService.setFftListener(fftListener);
            musicList = musicService.getMusicList();
            musicService.initPlayer();
            // fftSubject stays null until fetchMusicList has run, so no list is sent unless a
            // request is pending.
            if (fftSubject != null) {
                fftSubject.onNext(1);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // The play-state listener is detached before the reference is cleared. isBound stays
            // true, so bindMusicService will not bind again until onDestroy resets it.
            musicService.setOnPlayStateListener(null);
            musicService = null;
        }
    }

    /**
     * The index is 1-based; 1 plays the first track. Before a list has been fetched every index
     * reports the index error.
     */
    public void selectMusic(int index, Callback successCallback, Callback failureCallback) {
        String message = "Music  select " + index + "  " + (musicList == null ? 0 : musicList.size());
        // With three tracks, indexes 1 to 3 pass and index 2 plays position 1; indexes 0 and 4
        // take the error path.
        if (musicList != null && index > 0 && index <= musicList.size()) {
            if (musicService != null) {
                musicService.play(index - 1);
                successCallback.invoke(successResult("TY_SUCCESS"));
            } else {
                failureCallback.invoke(errorResult("service is null"));
            }
        } else {
            failureCallback.invoke(errorResult("index is not exit"));
        }
    }

    /**
     * Each playback call reports through exactly one of its two callbacks, chosen only by whether
     * the service is connected.
     */
    public void pauseMusic(Callback successCallback, Callback failureCallback) {
        if (musicService != null) {
            musicService.pause();
            successCallback.invoke(successResult("TY_SUCCESS"));
        } else {
            failureCallback.invoke(errorResult("service is null"));
        }
    }

    public void resumeMusic(Callback successCallback, Callback failureCallback) {
        if (musicService != null) {
            musicService.resume();
            successCallback.invoke(successResult("TY_SUCCESS"));
        } else {
            failureCallback.invoke(errorResult("service is null"));
        }
    }

    public void stopMusic(Callback successCallback, Callback failureCallback) {
        // Stopping playback also stops microphone recording. Passing null makes stopVoice skip its
        // own callback, so only this method's callbacks fire.
        stopVoice(null);
        if (musicService != null) {
            musicService.stop();
            successCallback.invoke(successResult("TY_SUCCESS"));
        } else {
            failureCallback.invoke(errorResult("service is null"));
        }
    }

    /**
     * With intervalMs at 600, a threshold of 0.5 gives 300 and 1.0 gives 600. The cast to long
     * truncates, so 0.0001 gives 0.
     */
    public void setThreshold(double threshold) {
        this.threshold = threshold;
        this.throttler.setInterval((long) (intervalMs * threshold));
    }

    /**
     * All four callbacks are empty, so playback state changes are not passed on.
     */
    public MusicPlayService.OnPlayStateListener playServiceListener = new MusicPlayService.OnPlayStateListener() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onStateChanged(int i, int i1) {
        }

        @Override
        public void onError() {
        }

        @Override
        public void onProgressChanged(int i, int i1) {
        }
    };

    public MusicPlayService.IMusicFFTListener fftListener = new MusicPlayService.IMusicFFTListener() {
        @Override
        public void onFftDataCapture(byte[] bytes, int j) {
            // getDecibel turns the raw FFT bytes into an int level, which is then clamped: 120
            // becomes 99 and -5 becomes 0.
            int musicData = FftUtils.getDecibel(bytes);

            if (musicData > 100) {
                musicData = 99;
            }
            if (musicData < 0) {
                musicData = 0;
            }
            // The returned array must hold at least five values, read as R, G, B, bright and L.
            // The index argument is the level divided by 10, so 99 gives 9.
            int[] arrays = FftUtils.decibelToColors(musicData);
            // Colors are computed on every call, but only calls that the throttler reports ready
            // reach the listener. The log line runs on every call either way.
            if (throttler.isReady() && rgbListener != null) {
                rgbListener.onRgbChanged(arrays[0], arrays[1], arrays[2], arrays[3], arrays[4], musicData, musicData / 10);
            }
            L.e("LightMusicPresenter", "LightMusicPresenter musicData ==" + musicData);
        }
    };

    /**
     * A new subject replaces this one on each fetchMusicList call. onServiceConnected emits on the
     * latest subject, so only the most recent list callback is answered after binding.
     */
    public PublishSubject fftSubject;

    /**
     * The subscriber turns musicList into MusicBean entries under "data" and invokes the callback
     * once per emission. The emission happens here at once if the service is already connected,
     * and otherwise comes from onServiceConnected after binding.
     */
    public void fetchMusicList(final Callback callBack) {
        fftSubject = PublishSubject.create();
        fftSubject.subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {


            }

            @Override
            public void onNext(Integer integer) {
                Map<String, Object> map = new HashMap<>();
                List<MusicBean> listrn = new ArrayList<>();

                // musicList is read at emission time; it is assigned just before each emission,
                // either in onServiceConnected or in the else branch below.
                for (MusicInfo musicInfo : musicList) {
                    MusicBean musicBean = new MusicBean();
                    musicBean.setName(musicInfo.getName());
                    musicBean.setAuthor(musicInfo.getAuthor());
                    listrn.add(musicBean);
                }
                map.put("data", listrn);
                callBack.invoke(toWritableMap(map));
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {
            }
        });
        if (musicService == null) {
            bindMusicService();
        } else {
            musicList = musicService.getMusicList();

            if (fftSubject != null) {
                fftSubject.onNext(1);
            }
        }
    }

    public Object errorResult(final String message) {
        return JsonBridgeUtils.errorResult(message);
    }

    public Object successResult(final String msg) {
        return JsonBridgeUtils.successResult(msg);
    }

    /**
     * 转换Map为WritableMap
     *
     * @param obj
     * @return WritableMap
     */
    public WritableMap toWritableMap(Object obj) {
        return JsonBridgeUtils.toWritableMap(obj);
    }

    @Override
    public void onDestroy() {
        // Teardown runs under this presenter's lock. The service is unbound only if a bind
        // succeeded, then the service is released and stopped, then the recorder is cancelled and
        // released. Each of these fields is nulled, so a later bindMusicService or startVoice
        // starts from scratch.
        super.onDestroy();
        L.e("LightMusicPresenter", "onDestroy " + isBound + "  " + Thread.currentThread().getName());
        //解绑服务
        synchronized (this) {
            if (serviceConnection != null && context != null) {
                if (isBound) {
                    L.e("LightMusicPresenter", "unbindService ");
                    context.unbindService(serviceConnection);
                    serviceConnection = null;
                    isBound = false;
                }
            }
            if (musicService != null) {
                musicService.release();
                musicService.stop();
                musicService = null;
            }
            if (recorder != null) {
                recorder.cancel();
                recorder.release();
                recorder = null;
            }
        }
    }
}
