/*
 * Static entry point that hands out the voice detector returned by
 * ThingVoiceDetectorImpl.getInstance instead of constructing one, so callers share whatever
 * instance that method gives.
 */
package com.calverex.smart.audioengine;

import androidx.annotation.Keep;

import com.calverex.smart.audioengine.api.ThingVoiceDetectorInterface;
import com.calverex.smart.audioengine.impl.ThingVoiceDetectorImpl;

/**
 * 语音检测器管理类
 * 负责VAD、AED和唤醒词(KWS)等音频信号处理功能的管理
 * 
 */
@Keep
public class ThingVoiceDetectorManager {
    private static final String TAG = "ThingVoiceDetectorManager";
    /**
     * 获取VoiceDetector instance
     * 
     * @return the voice detector
     */
    public static ThingVoiceDetectorInterface getVoiceDetector(){
            return ThingVoiceDetectorImpl.getInstance();
    }

}
