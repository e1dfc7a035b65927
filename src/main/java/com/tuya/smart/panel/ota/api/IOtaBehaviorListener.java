/*
 * Callback that receives the Activity on which an OTA behavior runs.
 */
package com.tuya.smart.panel.ota.api;

import android.app.Activity;

public interface IOtaBehaviorListener {
    void onBehavior(Activity activity);
}
