/*
 * Turns headset broadcasts into audio-route calls: a wired-plug intent's "state" extra of 0 or 1
 * picks removal or plug handling, a Bluetooth headset connection change goes through
 * onBluetoothStateChanged, and an audio-becoming-noisy broadcast is handled as a disconnect. Each
 * onReceive stores the AudioManager taken from the context, and onBluetoothStateChanged checks
 * that field before routing. A direct call to it before any broadcast has arrived therefore does
 * nothing.
 */
package com.calverex.smart.camera.utils.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.L;

import com.calverex.smart.api.MicroContext;
import unnamed.AudioRouteHelper;

/**
 * 广播接收器，监听耳机插拔
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {
    /**
     * Set on every onReceive and only null-checked by onBluetoothStateChanged, which skips routing
     * while it is null.
     */
    private AudioManager audioManager;
    @Override
    public void onReceive(Context context, Intent intent) {
        AppMethodBeat.i(76436);
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        String action = intent.getAction();
        if(action.equals(Intent.ACTION_HEADSET_PLUG)){
            // A missing extra gives -1, which matches neither branch, so the broadcast is ignored.
            int state = intent.getIntExtra("state", -1);
            if(0 == state){
                AudioRouteHelper.onWiredHeadsetRemoved(MicroContext.getApplication());
            }else if(1 == state){
                AudioRouteHelper.onWiredHeadsetPlugged(MicroContext.getApplication());
            }
        } else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
            // If the extra is absent, the disconnected default sends the call down the disconnect
            // branch.
            onBluetoothStateChanged(intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED));
        } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)){
            AudioRouteHelper.onHeadsetDisconnected(MicroContext.getApplication());
        }
        AppMethodBeat.o(76436);
    }

    public void onBluetoothStateChanged(int state) {
        AppMethodBeat.i(76437);
            // Any state other than connected, including connecting and disconnecting, is routed as
            // a headset disconnect.
            if (state == BluetoothAdapter.STATE_CONNECTED) {
                L.d("HeadsetPlugReceiver", "BluetoothProfile.STATE_CONNECTED");
                if (audioManager == null) {
                    // The exit marker is recorded before the early return so that the i/o tracing
                    // calls stay paired.
                    AppMethodBeat.o(76437);
                    return;
                }
                AudioRouteHelper.onBluetoothHeadsetConnected(MicroContext.getApplication());
            } else {
                if (audioManager == null) {
                    AppMethodBeat.o(76437);
                    return;
                }
                AudioRouteHelper.onHeadsetDisconnected(MicroContext.getApplication());
            }
        AppMethodBeat.o(76437);
    }
}
