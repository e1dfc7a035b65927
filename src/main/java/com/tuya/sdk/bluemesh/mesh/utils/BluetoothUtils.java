package com.tuya.sdk.bluemesh.mesh.utils;

import android.bluetooth.BluetoothAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class BluetoothUtils {
    private static BluetoothAdapter mBluetoothAdapter;

    /**
     * Returns true if the Bluetooth adapter is enabled.
     */
    public static boolean isBluetoothEnabled() {
        AppMethodBeat.i(32681);
        // 12 is BluetoothAdapter.STATE_ON, so the missing-adapter result of 0 always reads as
        // disabled.
        boolean z = getBluetoothState() == 12;
        AppMethodBeat.o(32681);
        return z;
    }

    /*
     * Returns the state of the Bluetooth adapter, or 0 if there is no adapter.
     */
    public static int getBluetoothState() {
        AppMethodBeat.i(32682);
        BluetoothAdapter adapter = getBluetoothAdapter();
        int state = 0;
        if (adapter != null) {
            // Returns one of the BluetoothAdapter STATE_ constants such as STATE_ON or STATE_OFF.
            state = adapter.getState();
        }
        AppMethodBeat.o(32682);
        return state;
    }

    /*
     * Returns the default BluetoothAdapter, cached after the first lookup.
     */
    public static BluetoothAdapter getBluetoothAdapter() {
        AppMethodBeat.i(32683);
        // Only a non-null adapter is cached; when the device has none, every call looks it up
        // again and keeps returning null.
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        BluetoothAdapter bluetoothAdapter = mBluetoothAdapter;
        AppMethodBeat.o(32683);
        return bluetoothAdapter;
    }
}
