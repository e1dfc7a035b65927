// Stand-in for the maker's native media-player SDK (no registry serves it): a decoder engine; no native code runs here, so nothing plays.
package com.calverex.smart.mediaplayer.bean;

/** What the player reports with each decoded frame: its size, time, angle and mirroring. */
public class ThingVideoFrameInfo {
    public int nWidth;
    public int nHeight;
    public long nTimeStamp;
    public float angle_;
    public float ori_angle;
    public boolean mirror;

    public long getTimeStamp() {
        return nTimeStamp;
    }

    @Override
    public String toString() {
        return "ThingVideoFrameInfo{" + nWidth + "x" + nHeight + ", timeStamp=" + nTimeStamp + '}';
    }
}
