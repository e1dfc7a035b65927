/*
 * Has the beacon find manager show or close its find-device view, chosen by the broadcast's
 * action.
 */
package com.tuya.smart.antlost.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.BeaconFindManager;

public class BeaconBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored; the show call gets the whole intent.
        if ("antilost_find_show".equals(intent.getAction())) {
            BeaconFindManager.getInstance().showFindDevice(context, intent);
        } else if ("antilost_find_close".equals(intent.getAction())) {
            BeaconFindManager.getInstance().closeFindDevice(context);
        }
    }
}
