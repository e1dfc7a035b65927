/*
 * Called with an Android Context when a login is needed.
 */
package com.tuya.smart.sdk.api;

import android.content.Context;

public interface INeedLoginListener {

    void onNeedLogin(Context context);
}
