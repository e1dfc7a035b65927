/*
 * Holds a requested output width, height and bitrate as public fields; @Keep preserves the class
 * during code shrinking.
 */
package com.calverex.smart.transcode.model;

import androidx.annotation.Keep;

@Keep
public class RequestVideoInfo {
    public int requestWidth;
    public int requestHeight;
    public int requestBitrate;

    public RequestVideoInfo(int requestWidth, int requestHeight, int requestBitrate) {
        this.requestWidth = requestWidth;
        this.requestHeight = requestHeight;
        this.requestBitrate = requestBitrate;
    }

}
