package com.calverex.fenrira.rn_share_api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

/**
 * Sharing through the phone's own apps: "email", "message" (SMS) and "more" (the system share
 * sheet).
 */
public abstract class RNLocalShareService extends MicroService {

    /** Whether the phone has an app for this kind of share. */
    public abstract boolean isAvailable(Activity activity, String type);

    /** Opens the share; the page's result with request code 1001 tells how it ended. */
    public abstract void share(Activity activity, String type, ShareData data, ShareCallback callback);
}
