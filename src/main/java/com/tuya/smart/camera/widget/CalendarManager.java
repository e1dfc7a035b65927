package com.tuya.smart.camera.widget;

import com.tuya.smart.camera.camerasdk.util.CameraUtils;

/**
 * The playback calendar of the older camera panels: turns a chosen day into the day key
 * (yyyyMMdd) under which the camera caches that day's recordings.
 */
public class CalendarManager {

    public static String getDayString(int year, int month, int day) {
        return CameraUtils.getDayString(year, month, day);
    }
}
