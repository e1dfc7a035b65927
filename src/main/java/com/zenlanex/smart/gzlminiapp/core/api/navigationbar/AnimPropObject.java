package com.zenlanex.smart.gzlminiapp.core.api.navigationbar;

/** A navigation bar colour animation: its timing curve and its duration in milliseconds. */
public class AnimPropObject {

    private final TimingFunc timingFunc;
    private final double duration;

    public AnimPropObject(TimingFunc timingFunc, double duration) {
        this.timingFunc = timingFunc;
        this.duration = duration;
    }

    public TimingFunc getTimingFunc() {
        return timingFunc;
    }

    public double getDuration() {
        return duration;
    }
}
