// Stand-in for a social sharing SDK (no registry serves it): its app is not on this device, so nothing is shared.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/** Hands a share to the sharing app; that app is not here, so every share fails. */
public class WbShareHandler {
    private final Activity activity;
    private boolean pendingShare;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return false;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        pendingShare = true;
    }

    /** Reports the outcome of the last share to the callback. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (pendingShare) {
            pendingShare = false;
            callback.onWbShareFail();
        }
    }
}
