package com.calverex.smart.motiondetect;

import androidx.annotation.Keep;

/**
 * The motion detection SDK's settings: its detection mode and confidence, as
 * {@link ThingMotionDetectManager#createDefaultConfig} makes them. Written from its caller.
 */
@Keep
public class MotionDetectConfig {

    public final int mode;
    public final int cnf;

    public MotionDetectConfig(int mode, int cnf) {
        this.mode = mode;
        this.cnf = cnf;
    }
}
