/*
 * Builds an explicit intent for the target screen, copies the bundle's extras when a bundle is
 * given, adds the caller's flags and starts the screen from the context.
 */
package com.calverex.smart.camera.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens a screen of the camera module with a route's bundle and flags.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    public static void startActivity(Context context, Bundle bundle, int flags, Class<? extends Activity> target) {
        Intent intent = new Intent(context, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(flags);
        // A context that is not an activity has no task to start into, so NEW_TASK is added to the
        // caller's flags.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
