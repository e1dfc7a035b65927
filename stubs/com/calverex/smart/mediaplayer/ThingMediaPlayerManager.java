// Stand-in for the maker's native media-player SDK (no registry serves it): a decoder engine; no native code runs here, so nothing plays.
package com.calverex.smart.mediaplayer;

import android.content.Context;

/** Holds the application context that the SDK's players use. */
public final class ThingMediaPlayerManager {

    private static Context context;

    private ThingMediaPlayerManager() {
    }

    public static void init(Context appContext) {
        context = appContext;
    }
}
