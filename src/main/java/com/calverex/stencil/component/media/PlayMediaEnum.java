package com.calverex.stencil.component.media;

import android.provider.Settings;

/**
 * The sounds that the app plays for pushes, alarms and doorbell calls, by the number that a push
 * names. The app ships no sound files, so each one plays a sound of the phone: the notification
 * sound for common pushes, the ringtone for a ringing doorbell.
 */
public enum PlayMediaEnum {
    COMMON(1, Settings.System.DEFAULT_NOTIFICATION_URI.toString()),
    DOORBELL(13, Settings.System.DEFAULT_RINGTONE_URI.toString()),
    LONGBELL(14, Settings.System.DEFAULT_RINGTONE_URI.toString());

    public final int type;
    public final String medialFile;

    PlayMediaEnum(int type, String medialFile) {
        this.type = type;
        this.medialFile = medialFile;
    }

    /** The sound of a push's number; an unknown number plays the common sound. */
    public static PlayMediaEnum to(int type) {
        for (PlayMediaEnum media : values()) {
            if (media.type == type) {
                return media;
            }
        }
        return COMMON;
    }

    public String getMediaResourcePath() {
        return medialFile;
    }
}
