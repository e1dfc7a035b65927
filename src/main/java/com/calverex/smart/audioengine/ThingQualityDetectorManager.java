package com.calverex.smart.audioengine;

import androidx.annotation.Keep;

import com.calverex.smart.audioengine.api.ThingAudioQualityInterface;
import com.calverex.smart.audioengine.impl.ThingAudioQualityDetectorImpl;

/**
 * 音频质量检测器管理
 * 
 */
@Keep
public class ThingQualityDetectorManager {
    private static final String TAG = "ThingQualityDetectorManager";
    /**
     * Create the Audio Quality Detector Instance
     * 
     * @return a new audio quality detector
     */
    public static ThingAudioQualityInterface createQualityDetector() {
        // Each call returns a fresh detector that the caller owns and must destroy.
        return new ThingAudioQualityDetectorImpl();
    }
}
