// Stand-in for the maker's native media-player SDK (no registry serves it): a decoder engine; no native code runs here, so nothing plays.
package com.calverex.smart.mediaplayer.callback;

import com.calverex.smart.mediaplayer.bean.ThingRunningInfo;
import com.calverex.smart.mediaplayer.bean.ThingVideoFrameInfo;

import java.nio.ByteBuffer;

/** Hears a player's reports; each does nothing unless overridden. */
public interface MediaPlayerListener {

    default void onReceiveRunningInfo(ThingRunningInfo runningInfo) {
    }

    default void onReceiveVideoFrame(ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo videoFrameInfo) {
    }

    default void onReceiveDataFrame(String type, long timestamp, ByteBuffer data, int size) {
    }
}
