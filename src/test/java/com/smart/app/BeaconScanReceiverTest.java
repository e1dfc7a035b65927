/*
 * Registers a listener that counts results, plus one monitored filter on uuid and major 7, on the
 * BLE plug-in's beacon filter manager. It then sends two hand-built iBeacon results in broadcasts
 * shaped like a background LE scan delivery. The count after each broadcast shows which results
 * were passed on. release removes the filters and clears the listener so they are not left
 * registered for other tests.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Looper;

import com.calverex.sdk.core.PluginManager;
import com.tuya.smart.bluet.api.BeaconFilterSetting;
import com.tuya.smart.bluet.api.IBeaconFilterManager;
import com.tuya.smart.bluet.api.ITuyaBlueServicePlugin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * A background BLE scan's broadcast (the manifest's beacon scan receiver) hands the iBeacons that a
 * monitored filter matches to the listener that the BLE service plug-in's beacon filter manager
 * holds; a beacon of another major is not handed on.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconScanReceiverTest {
    private static final String UUID_TEXT = "fda50693-a4e2-4fb1-afcf-c6eb07647825";
    private IBeaconFilterManager manager;
    private List<BeaconFilterSetting> filters;

    /**
     * Builds the advert with ByteBuffer's default big-endian order: a 9-byte header, the 16-byte
     * uuid, 2-byte major, 2-byte minor and 1 power byte, 30 bytes in all, leaving the last of the
     * 31 zero. The length 26 covers the manufacturer structure's type, two company bytes, two
     * prefix bytes and the 21 data bytes.
     */
    private static ScanResult beacon(int major, int minor) {
        ByteBuffer data = ByteBuffer.allocate(31);
        UUID uuid = UUID.fromString(UUID_TEXT);
        // flags, then manufacturer data (Apple, 0x004C little-endian): 0x02 0x15, UUID, major, minor, power
        data.put(new byte[] {2, 0x01, 0x06, 26, (byte) 0xff, 0x4c, 0x00, 0x02, 0x15});
        data.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
        // major and minor are cast to short, so only their low 16 bits are written.
        data.putShort((short) major).putShort((short) minor).put((byte) -59);
        ScanRecord record = ScanRecord.parseFromBytes(data.array());
        return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("DC:23:4D:00:00:01"),
                record, -60, 0L);
    }

    /**
     * Imitates a PendingIntent scan delivery: the results go under
     * BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, and the action together with the app's package
     * picks this app's receiver.
     */
    private void broadcast(ScanResult result) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("scan_filter_receive").setPackage(app.getPackageName());
        intent.putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT,
                new ArrayList<>(Collections.singletonList(result)));
        app.sendBroadcast(intent);
        // Idles the main looper so the receiver has finished before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void release() {
        if (manager != null) {
            // Removes only the filters this test added, and registering null clears the listener.
            manager.removeBeaconScanFilterMonitor(filters);
            manager.registerBeaconReceiveOnApplicationCreate(null);
        }
    }

    @Test
    public void matchingBeaconReachesTheListener() {
        ITuyaBlueServicePlugin plugin = PluginManager.service(ITuyaBlueServicePlugin.class);
        assertNotNull("PluginManager.service(ITuyaBlueServicePlugin) gave no plug-in", plugin);
        manager = plugin.getBeaconFilterManager();
        // A one-element array, so the lambda can change the count.
        final int[] found = {0};
        manager.registerBeaconReceiveOnApplicationCreate(result -> found[0]++);
        // The major is given as the string "7", and the second beacon below differs from the first
        // only in its major.
        filters = Collections.singletonList(new BeaconFilterSetting.Builder().setUuid(UUID_TEXT).setMajor("7").build());
        manager.addBeaconScanFilterMonitor(filters);

        broadcast(beacon(7, 3));
        assertEquals("beacons heard after a broadcast of a matching beacon (major 7)", 1, found[0]);

        broadcast(beacon(8, 3));
        assertEquals("beacons heard after a broadcast of a beacon of major 8", 1, found[0]);
    }
}
