package com.calverex.social.amazon;

import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;

/**
 * The Amazon (Alexa) link's module app, the module table's global_user_event handler: it holds the
 * link page's retry mark (set when the user asks for the link again after a failed one), which a
 * sign-out forgets, so the next account starts with none.
 */
public class AmazonApp extends ModuleApp {

    public static boolean retryBind;

    @Override
    public void invokeEvent(String eventName, Bundle bundle) {
        if (TextUtils.equals(eventName, "global_user_event") && bundle != null && !bundle.getBoolean("login")) {
            retryBind = false;
        }
    }
}
