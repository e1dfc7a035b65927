/*
 * Looks for a Matter device by its discriminator in one of two ways. Over NSD, each reported
 * service is matched and handed to the listener. Over Bluetooth, the scanner's first match stops
 * the scan and opens a GATT link, and the link's connection id is kept for later reads. Both
 * searches post a timeout on the main looper that a match or cancelDiscover removes.
 * cancelDiscover also stops both searches, closes the link and clears the id.
 */
package com.calverex.sdk.matter.discover;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.calverex.sdk.matter.api.IMatterNsdDiscoverListener;
import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.sdk.api.IDiscoveryServiceListener;
import com.calverex.smart.sdk.bean.DiscoveryResult;

/**
 * Finds a Matter device with a given discriminator: on the network through the NSD helper, and
 * over Bluetooth through the scanner, which then opens the link whose connection id PASE uses.
 * Each search reports an error when nothing is found in its time.
 */
public class DiscoverServiceImp {
    /**
     * One instance for the app, created when the class loads.
     */
    private static final DiscoverServiceImp INSTANCE = new DiscoverServiceImp();

    /**
     * Timeouts run on the main thread, and the Bluetooth result is posted here, so listeners are
     * called on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written on the GATT callback thread and read by others, hence volatile; 0 means no link, as
     * set by cancelDiscover.
     */
    private volatile int bleConnectionId;
    /**
     * The pending timeout tasks are kept so that a match, a new search or cancelDiscover can
     * remove them.
     */
    private Runnable nsdTimeout;
    private Runnable bleTimeout;

    public static DiscoverServiceImp getInstance() {
        return INSTANCE;
    }

    public int getBleConnectionId() {
        return bleConnectionId;
    }

    public void startDiscoveryServicesByNsd(int discriminator, boolean isShortDiscover, boolean isOnNetwork,
                                            long timeout, IMatterNsdDiscoverListener listener) {
        // Off the network, the NSD search fails at once with 3003 and no timeout is posted.
        if (!isOnNetwork) {
            listener.onError("3003", "The device is not on the network");
            return;
        }
        NsdManagerHelper.INSTANCE.addListener(info -> {
            // Short form compares the upper 4 of the 12 discriminator bits with the low 4 bits of
            // the code: an advertised 3840 (0xF00) gives 15, which matches a short code of 15; the
            // long form needs equal values.
            boolean match = isShortDiscover ? (info.discriminator >> 8) == (discriminator & 0x0F)
                    : info.discriminator == discriminator;
            if (match) {
                // A match only removes the timeout, so no error follows a found device; NSD keeps
                // running.
                cancel(nsdTimeout);
                listener.matterDnsDiscover(info);
            }
        });
        NsdManagerHelper.INSTANCE.start(NsdManagerHelper.SERVICE_TYPE_MATTER);
        // Removes a timeout left by an earlier search, so only the latest one can fire.
        cancel(nsdTimeout);
        nsdTimeout = () -> {
            NsdManagerHelper.INSTANCE.stop();
            listener.onError("3003", "NSD discover services fail");
        };
        handler.postDelayed(nsdTimeout, timeout);
    }

    @SuppressLint("MissingPermission")
    public void connectDeviceByBle(int discriminator, boolean isShortDiscover, long timeout, IDiscoveryServiceListener listener) {
        // Stops scanning on a match before connecting to that device.
        boolean started = MatterBleScanner.INSTANCE.startScan(discriminator, isShortDiscover, device -> {
            MatterBleScanner.INSTANCE.stopScan();
            connect(device, discriminator, listener);
        });
        // With no usable scanner the call fails with 3004 at once and no timeout is posted.
        if (!started) {
            listener.onError("3004", "Bluetooth is not available");
            return;
        }
        // The timeout stays in place after a device is found and is removed only when its link
        // connects, so a link that does not connect in time still ends in 3004.
        cancel(bleTimeout);
        bleTimeout = () -> {
            MatterBleScanner.INSTANCE.stopScan();
            listener.onError("3004", "BLE discover services fail");
        };
        handler.postDelayed(bleTimeout, timeout);
    }

    @SuppressLint("MissingPermission")
    private void connect(BluetoothDevice device, int discriminator, IDiscoveryServiceListener listener) {
        // autoConnect false asks for a direct connection now rather than waiting for the device to
        // appear.
        BluetoothGatt gatt = device.connectGatt(FenriRaSdk.getApplication(), false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                // Only the connected state is acted on; a disconnect or failure does nothing here.
                if (newState != BluetoothProfile.STATE_CONNECTED) {
                    return;
                }
                cancel(bleTimeout);
                // The id is the GATT object's identity hash, which is what getBleConnectionId
                // later returns.
                bleConnectionId = System.identityHashCode(g);
                DiscoveryResult.BleDiscoveryResult result = new DiscoveryResult.BleDiscoveryResult();
                result.connectionId = bleConnectionId;
                result.discriminator = discriminator;
                handler.post(() -> listener.onServiceFound(result));
            }
        });
        // The helper closes any link held from an earlier search.
        BluetoothHelper.INSTANCE.setGatt(gatt);
    }

    public void cancelDiscover() {
        // Removing both timeouts first means no error is reported after a cancel.
        cancel(nsdTimeout);
        cancel(bleTimeout);
        NsdManagerHelper.INSTANCE.stop();
        MatterBleScanner.INSTANCE.stopScan();
        BluetoothHelper.INSTANCE.onDestroy();
        bleConnectionId = 0;
    }

    private void cancel(Runnable task) {
        // The tasks are null before the first search of their kind.
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }
}
