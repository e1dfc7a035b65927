/*
 * Receives a map of float quality scores keyed by detection method, together with a long value;
 * @Keep stops shrinkers from removing or renaming it.
 */
package com.calverex.smart.audioengine.callback;

import androidx.annotation.Keep;

import com.calverex.smart.audioengine.api.QualityDetectionMethod;

import java.util.Map;

@Keep
public interface QualityScoresCallback {
    void onQualityScores(Map<QualityDetectionMethod, Float> scoresMap, long threatInfo);
}
