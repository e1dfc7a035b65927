/*
 * Listens for the system headset plug broadcast. On a known plugged-in or plugged-out state it
 * logs the change and re-runs AudioRouter.routeAudio, so the route follows the headset.
 */
package com.calverex.smart.audioengine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 耳机广播接收器
 * 监听耳机连接状态变化
 * 
 */
public class HeadsetReceiver extends BroadcastReceiver {
    public static HeadsetReceiver instance;
    public static boolean isRegistered;

    public String tag = "HeadsetReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                // A missing extra gives -1, which reaches the default branch and returns without
                // rerouting.
                int state = intent.getIntExtra("state", -1);
                switch (state) {
                    case 0:
                        // Headset plugged out
                        AudioEngineLogger.getInstance().i(tag,"Headset status: Plugged out");
                        break;
                    case 1:
                        // Headset plugged in
                        AudioEngineLogger.getInstance().i(tag,"Headset status: Plugged in");
                        break;
                    default:
                        // Unknown status: leave the audio route unchanged
                        AudioEngineLogger.getInstance().i(tag,"Headset status: unknown ");
                        return;
                }
                // Uses the context stored by ThingAudioEngineManager rather than the receiver's
                // own; flag 3 is non-zero, so routeAudio selects MODE_IN_COMMUNICATION.
                AudioRouter.routeAudio(ThingAudioEngineManager.getContext(), 3);
            }


    }
}
