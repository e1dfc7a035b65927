/*
 * Closes the anti-lost find notification on every broadcast, whatever its action or extras.
 */
package com.tuya.smart.antlost.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AntiLostManager;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AntiLostManager.INSTANCE.closeFindNotify();
    }
}
