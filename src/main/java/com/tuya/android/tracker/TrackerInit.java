/*
 * Starts app tracking by passing the Application to AppTracker.init, bracketed by AppMethodBeat
 * enter and exit markers that share one id.
 */
package com.tuya.android.tracker;

import android.app.Application;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.android.tracker.core.AppTracker;

@Keep
public final class TrackerInit {

    public static void build(@NonNull Application application) {
        AppMethodBeat.i(91989);
        AppTracker.init(application);
        AppMethodBeat.o(91989);
    }
}
