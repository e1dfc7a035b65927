// Stand-in for a chat app's share SDK (no registry serves it): its app is not on this device, so nothing is shared.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Shares through the chat app; that app is not installed here, so each share ends in onError. */
public class Tencent {
    public static final int ERROR_APP_NOT_INSTALLED = -6;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_APP_NOT_INSTALLED, "share app not installed", null));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_APP_NOT_INSTALLED, "share app not installed", null));
    }

    /** The share answers arrive in the calls above, so no activity result carries one. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
