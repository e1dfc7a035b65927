/*
 * A process-wide singleton that watches Bluetooth adapter on/off broadcasts and reports them to a
 * single listener. register stores the listener and registers a receiver for ACTION_STATE_CHANGED
 * on the given Application. The receiver maps STATE_ON to true and STATE_OFF to false and calls
 * the listener through the shared instance; it ignores the turning-on and turning-off states.
 * unregister removes the receiver and drops the listener. The registered flag makes a repeated
 * register, or an unregister with nothing registered, return early.
 */
package com.calverex.smart.plugin.tuniblepairingmanager.help.permission;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.calverex.smart.android.common.utils.L;

import java.util.concurrent.atomic.AtomicBoolean;

public class BlePermissionHelper {
    private static final BlePermissionHelper instance = new BlePermissionHelper();

    private BluetoothStateReceiver receiver;
    /**
     * True from a register call until the next unregister. Both methods read this flag and then
     * set it as two separate steps.
     */
    private AtomicBoolean registered = new AtomicBoolean(false);

    private BluetoothStateListener listener;

    private BlePermissionHelper() {

    }

    public static BlePermissionHelper getInstance() {
        return instance;
    }



    private class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra reads as 0, which matches neither STATE_ON nor STATE_OFF. It
                // falls through to the default branch and nothing is reported.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        L.i("BlePermissionHelper", "bluetooth enabled");
                        instance.notifyEnabled();
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        L.i("BlePermissionHelper", "bluetooth disabled");
                        instance.notifyDisabled();
                        break;
                    default:
                }
            }
        }
    }

    private void notifyDisabled() {
        if (listener != null) {
            listener.onStateChanged(false);
        }
    }

    private void notifyEnabled() {
        if (listener != null) {
            listener.onStateChanged(true);
        }
    }

    public void register(Application application, BluetoothStateListener listener) {
        // While the receiver is registered, a second call returns here and keeps the first
        // listener, so the new listener receives no events.
        if (registered.get()) {
            L.i("BlePermissionHelper", "has register ble permission callback");
            return;
        }
        registered.set(true);

        this.listener = listener;

        final IntentFilter intentFilter;
        intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        receiver = new BluetoothStateReceiver();
        application.registerReceiver(receiver, intentFilter);
    }

    public void unregister(Application application) {
        if (!registered.get()) {
            L.i("BlePermissionHelper", "has unRegister already");
            return;
        }
        registered.set(false);

        if (receiver != null) {
            application.unregisterReceiver(receiver);
            receiver = null;
        }
        // Clearing the listener lets a later register install a fresh one together with a new
        // receiver.
        listener = null;
    }

    public interface BluetoothStateListener {

        void onStateChanged(boolean enabled);
    }
}
