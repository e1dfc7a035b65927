/*
 * Lets callers listen for the phone's Bluetooth adapter turning on or off.
 * onBluetoothAdapterStateChange registers mStatusReceive once on the application context, and
 * mStatusFilter marks that a registration exists. The receiver turns each STATE_ON or STATE_OFF
 * broadcast into a BlueToothStateBean, which is posted on the event bus under a fixed event name.
 * offBluetoothAdapterStateChange and onContainerDestroy unregister the receiver and clear
 * mStatusFilter, so a later on call registers again.
 */
package com.calverex.smart.plugin.tuniphonebluetoothmanager;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniphonebluetoothmanager.bean.BlueToothStateBean;

public class TUNIPhoneBluetoothManager extends ThingBaseUniPlugin implements ITUNIPhoneBluetoothManagerSpec {

    /**
     * Set when the receiver is registered and cleared when it is unregistered; the on and off
     * paths test it, so repeated calls register or unregister at most once.
     */
    private IntentFilter mStatusFilter;
    /**
     * Set true after registering; onContainerDestroy needs both this and a non-null mStatusFilter
     * before it unregisters.
     */
    private boolean mReceiveTag = false;

    public TUNIPhoneBluetoothManager(TUNIContext mUniContext) {
        super(mUniContext);
    }

    /**
     * Reacts only to ACTION_STATE_CHANGED and reports only the final on and off states;
     * transitional states such as STATE_TURNING_ON match no case and post nothing.
     */
    private final BroadcastReceiver mStatusReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                BlueToothStateBean mBlueToothStateBean = new BlueToothStateBean();
                // A missing EXTRA_STATE reads as 0, which matches neither case, so nothing is
                // posted.
                int blueToothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (blueToothState) {
                    case BluetoothAdapter.STATE_ON:
                        mBlueToothStateBean.available = true;
                        bluetoothAdapterStateChange(mBlueToothStateBean);
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        mBlueToothStateBean.available = false;
                        bluetoothAdapterStateChange(mBlueToothStateBean);
                        break;

                }
            }

        }
    };

    /**
     * When getUniContext() returns null the update is dropped without error, since there is no
     * context to post it to.
     */
    @WorkerThread
    public void bluetoothAdapterStateChange(BlueToothStateBean mBlueToothStateBean) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIPhoneBluetoothManager.bluetoothAdapterStateChange", mBlueToothStateBean);
        }

    }

    @Override
    @WorkerThread
    public void offBluetoothAdapterStateChange(ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError) {
        if (getContext() != null) {
            // Unregisters only when a registration exists, so calling off twice, or before on,
            // still reports success.
            if (mStatusFilter != null) {
                getContext().getApplicationContext().unregisterReceiver(mStatusReceive);
                // Clearing the filter lets a later onBluetoothAdapterStateChange register again.
                mStatusFilter = null;
            }
            TUNIResultUtil.sendSuccess(onSuccess);
        } else {
            TUNIResultUtil.sendPluginError(onError, TUNIPluginError.CONTEXT_IS_INVALID);
        }
    }

    @Override
    @WorkerThread
    public void onBluetoothAdapterStateChange(ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError) {

        if (getContext() != null) {

            // Registers only on the first call; later calls keep the existing receiver and still
            // report success.
            if (mStatusFilter == null) {
                mStatusFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // registered with an explicit export flag
                    getContext().getApplicationContext().registerReceiver(mStatusReceive,
                            mStatusFilter, Context.RECEIVER_EXPORTED);
                } else {
                    getContext().getApplicationContext().registerReceiver(mStatusReceive, mStatusFilter);
                }

                mReceiveTag = true;

            }
            TUNIResultUtil.sendSuccess(onSuccess);
        } else {
            TUNIResultUtil.sendPluginError(onError, TUNIPluginError.CONTEXT_IS_INVALID);
        }

    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        try {
            // Unregistering only when on has registered and off has not already removed the
            // receiver avoids unregistering a receiver that is not registered, which the platform
            // rejects with an exception.
            if (getContext() != null && mStatusFilter != null && mReceiveTag) {
                getContext().getApplicationContext().unregisterReceiver(mStatusReceive);
                mReceiveTag = false;
                mStatusFilter = null;
            }
        } catch (Exception e) {
            // Any failure while unregistering is printed and swallowed, so container teardown
            // still finishes.
            e.printStackTrace();
        }
    }
}
