// Stand-in for the maker's native media-player SDK (no registry serves it): a decoder engine; no native code runs here, so nothing plays.
package com.calverex.smart.mediaplayer.bean;

/**
 * A running-state report of the player: its kind (0 playback state, 7 a snapshot's outcome) and
 * the state or error code.
 */
public class ThingRunningInfo {
    public int ulRunInfoType;
    public int ulError;

    @Override
    public String toString() {
        return "ThingRunningInfo{ulRunInfoType=" + ulRunInfoType + ", ulError=" + ulError + '}';
    }
}
