/*
 * Starts the activity held in a push's metadata intent, and does nothing when that intent is null.
 */
package com.tuya.smart.pushcenter.view;

import android.content.Context;

import com.calverex.smart.pushcenter.meta.CommonMeta;

public class BrowserNotification {

    public void gotoBrowserActivity(Context context, CommonMeta commonMeta){
        if (commonMeta.getIntent() != null) {
            context.startActivity(commonMeta.getIntent());
        }
    }
}
