package com.tuya.smart.camera.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the answer and refuse buttons of the ringing doorbell notification to the call service.
 */
public class DoorbellCallBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DoorBellCallService service = DoorBellCallService.getInstance();
        if (service != null) {
            service.handleNotificationAction(intent);
        }
    }
}
