package com.calverex.smart.camera.uiview.timerrulerview;

/**
 * The scale of a camera's record timeline: the seconds that one major unit of the ruler spans.
 */
public enum ThingTimelineUnitMode {
    Mode_600(600);

    private final int seconds;

    ThingTimelineUnitMode(int seconds) {
        this.seconds = seconds;
    }

    public int getSeconds() {
        return seconds;
    }
}
