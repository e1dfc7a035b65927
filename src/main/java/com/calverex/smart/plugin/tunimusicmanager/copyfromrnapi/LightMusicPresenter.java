/*
 * Owns the LightRecorder and hands it the colour listener. startRecording creates the recorder
 * lazily, reports success and then starts or resumes it; stopRecording pauses it. onDestroy
 * detaches the listener and releases the recorder, so a later start builds a new one.
 */
package com.calverex.smart.plugin.tunimusicmanager.copyfromrnapi;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.stencil.component.media.MusicPlayService;

import java.util.HashMap;

public class LightMusicPresenter extends BasePresenter {

    private Context appContext;

    private LightRecorder recorder;
    private IMusicRgbListener rgbListener;

    private boolean started = false;

    private MusicPlayService musicPlayService;

    public LightMusicPresenter(Context context, IMusicRgbListener rgbListener) {
        appContext = context;
        this.rgbListener = rgbListener;
    }

    /**
     * The success callback runs before startRecord. The caller therefore hears success even when
     * the AudioRecord fails to start.
     */
    public void startRecording(Integer interval, Callback simpleCallback) {
        if(recorder == null){
            recorder = new LightRecorder();
            recorder.setRgbListener(rgbListener);
        }
        Object successResult = buildResult("THING_SUCCESS");
        simpleCallback.invoke(successResult);
        // A null or 0 interval becomes a 35 ms tick, roughly 28 analyses a second.
        if(interval == null || interval == 0){
            interval = 35;
        }
        recorder.startRecord(interval);
    }

    /**
     * Pauses instead of releasing, so the same AudioRecord can be resumed. If no recorder exists,
     * the callback is never invoked.
     */
    public void stopRecording(Callback simpleCallback) {
        if(recorder != null){
            recorder.pauseRecord();
            if (simpleCallback != null) {
                Object successResult = buildResult("THING_SUCCESS");
                simpleCallback.invoke(successResult);
            }
        }
    }

    /**
     * Returns statusCode itself, so callbacks receive the string "THING_SUCCESS".
     */
    protected Object buildResult(String statusCode) {
        String result;
        Object resultObj;
        HashMap<String, String> resultMap = new HashMap<>();
        resultMap.put("ret", statusCode);
        result = statusCode;
        resultObj =result;
        return resultObj;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.e("LightMusicPresenter", "onDestroy " + started + "  " + Thread.currentThread().getName());
        // Holds the presenter's lock while tearing down. The recorder's listener is cleared before
        // release, so no further colour callbacks reach the manager, and the recorder is nulled so
        // the next startRecording creates a fresh one.
        synchronized (this) {
            if (musicPlayService != null) {
                musicPlayService.stopSpectrumCapture();
                musicPlayService.releasePlayer();
                musicPlayService = null;
            }
            if(recorder != null){
                recorder.clearListener();
                recorder.releaseRecord();
                recorder = null;
            }
        }
    }
}
