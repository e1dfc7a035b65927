// Stand-in for the Halley network SDK (IP scheduling and downloads; no registry serves it). Its
// access servers cannot be had here, so no access scheduler is ever made and no IP is scheduled.
package com.tencent.halley.common;

import com.tencent.halley.UserActionCallback;

/** Callbacks that the app hands to the SDK. */
public final class GlobalCallbacks {
    public static UserActionCallback userActionCallback;

    private GlobalCallbacks() {
    }
}
