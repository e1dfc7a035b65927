/*
 * Forwards Bluetooth adapter on and off changes from the system broadcast to the container as
 * bridge events. The on method registers one receiver, and the off method and container
 * destruction unregister it. The filter field doubles as the flag that a registration is live, so
 * repeated on or off calls still succeed without registering or unregistering twice.
 */
package com.tuya.smart.plugin.tyuniphonebluetoothmanager;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.tuya.smart.plugin.tyunicode.bean.TYUniPluginError;
import com.tuya.smart.plugin.tyuniphonebluetoothmanager.bean.BlueToothStateBean;

import unnamed.UniModuleBase;
import unnamed.UniContext;
import unnamed.UniEventBridge;
import unnamed.UniCallbackHelper;

public class TYUniPhoneBluetoothManager extends UniModuleBase implements ITYUniPhoneBluetoothManagerSpec {
    private IntentFilter mStatusFilter;

    public TYUniPhoneBluetoothManager(UniContext uniContext) {
        super(uniContext);
    }

    public void onBluetoothAdapterStateChange(ITYUniChannelCallback<ThingPluginResult> callback, ITYUniChannelCallback<ThingPluginResult> error) {
        if (getContext() != null) {
            // Only the first on call registers; later calls report success and keep using the
            // existing receiver.
            if (mStatusFilter == null) {
                mStatusFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
                getContext().registerReceiver(mStatusReceive, mStatusFilter);
            }
            UniCallbackHelper.success(callback);
        } else {
            UniCallbackHelper.fail(error, TYUniPluginError.CONTEXT_IS_INVALID);
        }
    }

    public void offBluetoothAdapterStateChange(ITYUniChannelCallback<ThingPluginResult> callback, ITYUniChannelCallback<ThingPluginResult> error) {
        if (getContext() != null) {
            // Nulling the filter after unregistering keeps a later off call or destroy from
            // unregistering the same receiver again, which Android rejects with an exception.
            if (mStatusFilter != null) {
                getContext().unregisterReceiver(mStatusReceive);
                mStatusFilter = null;
            }
            UniCallbackHelper.success(callback);
        } else {
            UniCallbackHelper.fail(error, TYUniPluginError.CONTEXT_IS_INVALID);
        }
    }

    /**
     * Sends the bean under a fixed event name; with no container context the state change is
     * dropped.
     */
    public void bluetoothAdapterStateChange(BlueToothStateBean ret) {
        if (getUniContext() != null) {
            UniEventBridge.sendEvent(getUniContext(), "TYUniPhoneBluetoothManager.bluetoothAdapterStateChange", ret);
        }
    }

    private final BroadcastReceiver mStatusReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                BlueToothStateBean blueToothStateBean = new BlueToothStateBean();
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                // Only the final off and on states are reported, as available false or true; the
                // turning states send nothing.
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        blueToothStateBean.available = false;
                        bluetoothAdapterStateChange(blueToothStateBean);
                        break;
                    case BluetoothAdapter.STATE_ON:
                        blueToothStateBean.available = true;
                        bluetoothAdapterStateChange(blueToothStateBean);
                        break;
                }
            }
        }
    };

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Unregisters here as well, since the receiver is held by the context and would otherwise
        // outlive this module.
        if (getContext() != null) {
            if (mStatusFilter != null) {
                getContext().unregisterReceiver(mStatusReceive);
                mStatusFilter = null;
            }
        }
    }
}
