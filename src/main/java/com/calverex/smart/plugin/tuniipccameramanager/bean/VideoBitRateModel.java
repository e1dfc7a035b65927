/*
 * Plain holder that carries the bitrate as a string, not a number.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class VideoBitRateModel {
    /**
     * 摄像头码率
     */
    @NonNull
    public String kbps;

}
