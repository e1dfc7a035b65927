/*
 * Answers two questions about classic Bluetooth audio links. isBtConnected checks one device
 * synchronously from its stored MAC. getConnectedClassicDevices gathers connected devices
 * asynchronously by chaining collect calls over PROFILES, one profile proxy at a time, and reports
 * the merged list through the callback.
 */
package com.calverex.smart.android.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.calverex.smart.android.ble.api.BluetoothDevicesCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's classic Bluetooth: the devices connected to it as audio sinks or headsets (each
 * once). With no Bluetooth, no permission or no profile, the list is empty.
 */
public class ThingClassicBtManager {

    /**
     * The order of this array sets the order collect queries in, and its length is where collect
     * stops, so a profile added here is also queried with no other change.
     */
    private static final int[] PROFILES = {BluetoothProfile.A2DP, BluetoothProfile.HEADSET};

    /**
     * Whether the device (by its address) is paired with the phone while an audio sink or headset
     * is connected. Without Bluetooth, its permission or the device's address: false.
     */
    public boolean isBtConnected(String devId) {
        com.calverex.smart.sdk.bean.DeviceBean bean = com.calverex.sdk.os.ThingOSDevice.getDeviceBean(devId);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (bean == null || bean.getMac() == null || adapter == null || !adapter.isEnabled()) {
            return false;
        }
        try {
            // The stored MAC is matched to a bonded address ignoring case. The checks inside ask
            // the adapter for each profile's overall state, and the first CONNECTED one returns
            // true.
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                if (bean.getMac().equalsIgnoreCase(device.getAddress())) {
                    for (int profile : PROFILES) {
                        if (adapter.getProfileConnectionState(profile) == BluetoothProfile.STATE_CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        } catch (SecurityException e) {
            // Reading bonded devices needs the Bluetooth connect permission on recent Android, and
            // without it the answer is false instead of a thrown exception.
            return false;
        }
        return false;
    }

    public void getConnectedClassicDevices(Context context, BluetoothDevicesCallback callback) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        List<BluetoothDevice> devices = new ArrayList<>();
        if (adapter == null || !adapter.isEnabled()) {
            callback.onResult(devices);
            return;
        }
        collect(context, adapter, 0, devices, callback);
    }

    /**
     * index steps through PROFILES: with two entries, index 0 asks A2DP, 1 asks HEADSET and 2
     * delivers the list. A proxy that connects continues the chain from its callback, while a
     * refused getProfileProxy continues it at once.
     */
    private void collect(Context context, BluetoothAdapter adapter, int index, List<BluetoothDevice> devices,
                         BluetoothDevicesCallback callback) {
        if (index == PROFILES.length) {
            callback.onResult(devices);
            return;
        }
        BluetoothProfile.ServiceListener listener = new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                try {
                    for (BluetoothDevice device : proxy.getConnectedDevices()) {
                        // A device connected on both profiles is added only once.
                        if (!devices.contains(device)) {
                            devices.add(device);
                        }
                    }
                } catch (SecurityException noPermission) {
                    // without the connect permission the profile lists nothing
                }
                // The proxy is closed before moving on, so each profile's proxy is released before
                // the next one is requested.
                adapter.closeProfileProxy(profile, proxy);
                collect(context, adapter, index + 1, devices, callback);
            }

            @Override
            public void onServiceDisconnected(int profile) {
            }
        };
        if (!adapter.getProfileProxy(context, listener, PROFILES[index])) {
            collect(context, adapter, index + 1, devices, callback);
        }
    }
}
