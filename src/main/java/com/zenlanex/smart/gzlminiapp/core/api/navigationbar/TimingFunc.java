package com.zenlanex.smart.gzlminiapp.core.api.navigationbar;

/** The timing curve of a navigation bar colour animation, by the name that a mini app passes. */
public enum TimingFunc {
    linear,
    easeIn,
    easeOut,
    easeInOut
}
