/*
 * Forwards errors from FaceLandmarkerHelper2 to a ThingLandmarkerListener, passing the message and
 * code through unchanged. The listener field must be set before any error arrives.
 */
package com.calverex.smart.facelandmarker;

import androidx.annotation.NonNull;

import com.calverex.smart.facelandmarker.api.bean.ThingLandmarkerListener;

class LandmarkerListenerAdapter implements FaceLandmarkerHelper2.LandmarkerListener {
    ThingLandmarkerListener listener;


    @Override
    public void onError(@NonNull String error, int errorCode) {
        new StringBuilder().append("detectLiveStream, onError, error=").append(error).append(", errorCode=").append(errorCode);
        listener.onError(error, errorCode);
    }
}
