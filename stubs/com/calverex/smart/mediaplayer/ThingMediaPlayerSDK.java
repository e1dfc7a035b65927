// Stand-in for the maker's native media-player SDK (no registry serves it): a decoder engine; no native code runs here, so nothing plays.
package com.calverex.smart.mediaplayer;

/** The SDK's one-time set-up: there is no native library to load. */
public final class ThingMediaPlayerSDK {

    private ThingMediaPlayerSDK() {
    }

    public static void initialize() {
    }
}
