/*
 * Lets a component launch an activity for a result through its host.
 */
package com.calverex.smart.jsbridge.base;

import android.content.Intent;

public interface ActivityLaunchInterceptor {
    void startActivityForResult(Intent intent, int requestCode);
}
