/*
 * Connects a music playback service and a voice helper to calls that answer through Callback
 * objects, and turns FFT data from the playing music into colours for an IMusicRgbListener.
 * getMusicList binds the service on first use. When the connection arrives, MusicServiceConnection
 * registers the listeners, caches the song list and fires musicSubject, whose observer sends the
 * songs' names and artists to the caller. Until that connection exists, the select, resume, pause
 * and stop calls report "service is null" through their error callback. onDestroy unbinds, stops
 * playback and releases the voice helper.
 */
package com.tuya.smart.panel.base.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.facebook.react.bridge.Callback;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.base.listener.IMusicRgbListener;
import com.calverex.stencil.component.media.MusicPlayService;
import com.syteno.stencil.component.media.bean.Song;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FftTimer;
import unnamed.VoiceHelper;
import unnamed.FftUtils;
import unnamed.ResultFormatter;

public class LightMusicPresenter extends BasePresenter {
    private final static String TAG = "LightMusicPresenter";
    /**
     * Null until getMusicList first runs. Each call replaces it, so only the latest caller's
     * observer hears later notifications.
     */
    private PublishSubject musicSubject;
    /**
     * One entry of the list sent by getMusicList, filled from a Song's name and artist.
     */
    class MusicBean {
        String name;
        String author;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }
    }


    class MusicServiceConnection implements ServiceConnection {
        private MusicServiceConnection() {
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder can be cast because bindMusicService only binds to MusicPlayService.
            musicService = ((MusicPlayService.PlayBinder) iBinder).getService();
            musicService.setMusicPlayListener(playListener);
            musicService.setMusicFFTListener(fftListener);
            // The list is cached before the subject fires because the observer iterates musicList.
            musicList = musicService.getMusicData();
            musicService.initMediaData();
            if (musicSubject != null){
                musicSubject.onNext(1);
            }
            L.d(TAG, "onServiceConnected ");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the play listener is cleared here. serviceBound stays true, so getMusicList
            // will not bind again, and with BIND_AUTO_CREATE Android calls onServiceConnected
            // again on this same connection when the service returns.
            musicService.setMusicPlayListener(null);
            musicService = null;
            L.d(TAG, "onServiceDisconnected ");
        }
    }

    private Context context;
    /**
     * Set from bindService's result and reset only in onDestroy, which uses it to decide whether
     * to unbind.
     */
    private boolean serviceBound = false;
    private MusicServiceConnection serviceConnection;
    private IMusicRgbListener rgbListener;
    private MusicPlayService musicService;
    private VoiceHelper voiceHelper;
    private List<Song> musicList;
    private MusicPlayService.IMusicFFTListener fftListener = new MusicPlayService.IMusicFFTListener() {
        // One timer for the presenter's lifetime gates every FFT callback.
        FftTimer fftTimer = new FftTimer(150);

        @Override
        public void onFFTDataRefresh(byte[] bytes, int size) {
            // A level of -1 drops the frame without any colour update.
            int light = FftUtils.getLevel(bytes);
            // Caps the level so the brightness passed on is at most 100; for example, a level of
            // 130 is sent as 100.
            if (light > 100) {
                light = 100;
            }
            if (light == -1) {
                return;
            }
            // Only indexes 0 to 2 of the returned array are used, as red, green and blue.
            int[] rgb = FftUtils.levelToRgb(light);

            // colour updates are passed on only when the timer allows it
            if (fftTimer.isReady() && rgbListener != null) {
                rgbListener.onRgbChanged(rgb[0], rgb[1], rgb[2], light);
            }
        }
    };

    /**
     * Every playback event method here has an empty body, so playback events change nothing in
     * this presenter.
     */
    private MusicPlayService.IMusicPlayListener playListener = new MusicPlayService.IMusicPlayListener() {
        @Override
        public void MusicStart() {

        }

        @Override
        public void MusicChange(int index, int duration) {

        }

        @Override
        public void MusicPlaying(int index, int duration) {

        }

        @Override
        public void MusicStoped() {

        }

        @Override
        public void MusicPaused() {

        }

        @Override
        public void MusicResumed() {

        }
    };

    /**
     * rgbListener is shared by the FFT path and the VoiceHelper and may be null, which the FFT
     * path checks. The same context must serve both bindService and unbindService.
     */
    public LightMusicPresenter(Context context, IMusicRgbListener rgbListener) {
        this.context = context;
        this.rgbListener = rgbListener;
    }


    /**
     * When the service is already held, the song list is re-read and emitted at once on the
     * calling thread. Otherwise it is emitted from onServiceConnected. If a bind is already
     * pending, no new bind starts, but the new subject still fires when the connection arrives.
     */
    public void getMusicList(final Callback successCallback) {
        musicSubject = PublishSubject.create();
        musicSubject.subscribe(new Observer() {
            // Sends a map of the form {"data": [MusicBean, ...]}, in the service's song order,
            // through the caller's callback.
            private void sendMusicList(Integer s){
                Map<String, Object> result = new HashMap<>();
                List<MusicBean> list = new ArrayList<>();
                for (Song song : musicList) {
                    MusicBean bean = new MusicBean();
                    bean.setName(song.getMusicName());
                    bean.setAuthor(song.getArtist());
                    list.add(bean);
                }
                result.put("data", list);
                successCallback.invoke(ResultFormatter.formatData(result));
            }
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object object) {
                // Both places that emit pass the value 1, so this cast holds for them.
                sendMusicList((Integer) object);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        // the list is delivered once the service is connected
        if (musicService == null) {
            bindMusicService();

        } else {
            // Re-reads the list so any change in the service's data since the connection is picked
            // up.
            musicList = musicService.getMusicData();
            if (musicSubject != null){
                musicSubject.onNext(1);
            }
        }

    }


    public void selectMusic(final int index, final Callback successCallback, Callback error) {
        // musicList stays null until a service has connected; that case reports the index error.
        L.d(TAG, "Music  select " + index + "  " + (musicList == null ? 0 : musicList.size()));
        // index is 1-based
        if (musicList != null && index > 0 && index <= musicList.size()) {
            // After a disconnect, musicList is kept but musicService is null, so a valid index
            // still ends here with "service is null".
            if (musicService != null) {
                // Converts to the service's 0-based index: index 1 selects song 0, while 0 or
                // size+1 take the error branch.
                musicService.selectMusic(index - 1);
                successCallback.invoke(ResultFormatter.formatSuccess("TY_SUCCESS"));
            } else {
                error.invoke(ResultFormatter.formatError("service is null"));

            }
        } else {
            error.invoke(ResultFormatter.formatError("index is not exit"));
        }
    }

    public void resumeMusic(final Callback successCallback, Callback error) {
        L.d(TAG, "Music  resume");
        if (musicService != null) {
            musicService.start();
            successCallback.invoke(ResultFormatter.formatSuccess("TY_SUCCESS"));
        } else {
            error.invoke(ResultFormatter.formatError("service is null"));
        }
    }

    public void pauseMusic(final Callback successCallback, Callback error) {
        L.d(TAG, "Music  pause");
        if (musicService != null) {
            musicService.pause();
            successCallback.invoke(ResultFormatter.formatSuccess("TY_SUCCESS"));
        } else {
            error.invoke((ResultFormatter.formatError("service is null")));
        }
    }

    public void stopMusic(final Callback successCallback, Callback error) {
        L.d(TAG, "stopMusic ");
        // Passes null so stopping the voice invokes no callback and only this method's callbacks
        // report.
        stopVoice(null);
        if (musicService != null) {
            musicService.stop();
            successCallback.invoke(ResultFormatter.formatSuccess("TY_SUCCESS"));
        } else {
            error.invoke(ResultFormatter.formatError("service is null"));
        }
    }

    public void startVoice(final Callback successCallback) {
        L.d(TAG, "startVoice ");
        // The helper is created once and reused by later calls until onDestroy clears it.
        if (voiceHelper == null) {
            voiceHelper = new VoiceHelper();
            voiceHelper.setRgbListener(rgbListener);
        }
        // Success is reported before startVoice runs, so the callback does not show whether voice
        // capture actually began.
        successCallback.invoke(ResultFormatter.formatSuccess("TY_SUCCESS"));
        voiceHelper.startVoice();
    }

    public void stopVoice(final Callback successCallback) {
        L.d(TAG, "stopVoice ");

        // With no helper yet, nothing is stopped and successCallback is never invoked.
        if (voiceHelper != null) {
            voiceHelper.stopVoice();
            if (successCallback != null) {
                successCallback.invoke(ResultFormatter.formatSuccess("TY_SUCCESS"));
            }
        }
    }

    /**
     * Binds only while no service is held and no bind is pending; bindService's return value records
     * whether unbinding is needed later.
     */
    private void bindMusicService() {
        if (musicService == null && !serviceBound) {

            Intent musicIntent = new Intent(context, MusicPlayService.class);

            // A fresh connection is made for each bind, and onDestroy must pass this same object
            // to unbindService.
            serviceConnection = new MusicServiceConnection();

            serviceBound = context.bindService(musicIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        L.e(TAG, "onDestroy " + serviceBound + "  " + Thread.currentThread().getName());
        synchronized (this) {
            // Unbinds only after bindService succeeded, because Android throws
            // IllegalArgumentException when it is asked to unbind a connection that is not bound.
            if (serviceConnection != null && context != null && serviceBound) {
                L.e(TAG, "unbindService ");
                context.unbindService(serviceConnection);
                serviceConnection = null;
                serviceBound = false;
            }
            // Unbinding does not trigger onServiceDisconnected, so the FFT listener is removed and
            // playback is stopped here directly.
            if (musicService != null) {
                musicService.removeMusicFFTListener();
                musicService.stop();
                musicService = null;
            }
            if (voiceHelper != null) {
                voiceHelper.stopRecord();
                voiceHelper.release();
                // Clearing the reference means a later startVoice would build a new helper.
                voiceHelper = null;
            }
        }
    }
}
