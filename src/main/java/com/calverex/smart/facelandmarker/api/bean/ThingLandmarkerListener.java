/*
 * Callback with three outcomes: an error message with a code, a Result, or empty.
 */
package com.calverex.smart.facelandmarker.api.bean;

public interface ThingLandmarkerListener {
    void onError(String error, int errorCode);

    void onResults(Result resultBundle);

    void onEmpty();
}
