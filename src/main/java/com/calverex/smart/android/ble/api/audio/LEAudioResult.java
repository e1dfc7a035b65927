/*
 * Base for audio results. The shown subclasses set type in their constructors to one of these TYPE
 * constants, and getType returns it.
 */
package com.calverex.smart.android.ble.api.audio;

public abstract class LEAudioResult {

    public static final int TYPE_AUDIO_NORMAL =0;
    public static final int TYPE_AUDIO_WEATHER=1;
    public static final int TYPE_AUDIO_CALENDAR =2;

    public int type;

    public int getType() {
        return type;
    }
}
