/*
 * Wraps a native audio controller behind a handle. initialize creates the controller through the
 * JNI layer with the listener and controller name, and every later call forwards that handle. A
 * zero handle means no native controller exists. In that case the control methods return -1 and
 * the state queries return false, so initialize must succeed before record or playback calls have
 * any effect. deInitialize releases the native side and sets the handle back to zero.
 */
package com.calverex.smart.audioengine;

import com.calverex.smart.audioengine.api.ThingAudioControllerInterface;
import com.calverex.smart.audioengine.callback.ThingAudioControllerListener;
import com.calverex.smart.audioengine.jni.ThingAudioControllerJni;

/**
 * 音频控制器实现
 * 提供音频录制和播放的控制功能，包括初始化、开始/停止录制和播放等操作
 * 
 */
public class AudioControllerImpl implements ThingAudioControllerInterface {
    /**
     * Set by initialize and cleared by deInitialize; each control method checks it for zero before
     * it calls into native code.
     */
    public long nativeHandle = 0;  // Native controller handle
    public String controllerName;

    public AudioControllerImpl(String name) {
        controllerName = name;
    }

    @Override
    public boolean initialize(ThingAudioControllerListener callback) {
        nativeHandle = ThingAudioControllerJni.create(callback, controllerName);
        // A native create that yields 0 makes initialize report false, and every later call then
        // takes the -1 or false path.
        return nativeHandle != 0;
    }

    @Override
    public void deInitialize() {
        ThingAudioControllerJni.destroy(nativeHandle);
        // Resetting after destroy means later calls hit the zero check instead of passing a
        // released handle to native code.
        nativeHandle = 0;
    }

    @Override
    public int startRecord() {
        if (nativeHandle == 0) {
            return -1;
        }
        return ThingAudioControllerJni.startRecord(nativeHandle);
    }
    
    @Override
    public int stopRecorc() {
        if (nativeHandle == 0) {
            return -1;
        }
        // While a handle exists this reports 0 whatever the native stop does, whereas startRecord
        // passes the native result straight back.
        ThingAudioControllerJni.stopRecord(nativeHandle);
        return 0;
    }
    
    @Override
    public int startPlayback() {
        if (nativeHandle == 0) {
            return -1;
        }
        ThingAudioControllerJni.startPlayback(nativeHandle);
        return 0;
    }
    
    @Override
    public int stopPlayback() {
        if (nativeHandle == 0) {
            return -1;
        }
        return ThingAudioControllerJni.stopPlayback(nativeHandle);
    }
    
    @Override
    public int setRecordParameters(int sampleRate, int channelCount) {
        if (nativeHandle == 0) {
            return -1;
        }
        return ThingAudioControllerJni.setRecordParameters(nativeHandle, sampleRate, channelCount);
    }
    
    @Override
    public int setPlaybackParameters(int sampleRate, int channelCount) {
        if (nativeHandle == 0) {
            return -1;
        }
        ThingAudioControllerJni.setPlaybackParameters(nativeHandle, sampleRate, channelCount);
        return 0;
    }
    
    @Override
    public boolean isRecording() {
        if (nativeHandle == 0) return false;
        return ThingAudioControllerJni.isRecording(nativeHandle);
    }
    
    @Override
    public boolean isPlaying() {
        if (nativeHandle == 0) return false; 
        return ThingAudioControllerJni.isPlaying(nativeHandle);
    }
}
