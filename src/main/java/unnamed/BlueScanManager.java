/*
 * Runs Bluetooth LE scans and turns each scan result into device data for a listener. startScan
 * stores the scan types, source and listener, then starts BleScanner with buildScanSetting and the
 * scanResponse object. scanResponse parses a result whose id is new, drops it if it needs
 * authorization it lacks or is app-excluded, and otherwise records it in scannedDevices and
 * discoveredDevicesById and reports it as found. A result whose id is already listed is reported
 * as an update from the map. stopScan stops the scan, clears the list and releases resources,
 * while getScanner and unregister keep separate managers keyed by scan callback.
 */
package unnamed;

import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceBlueActiveTypeEnum;
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.android.ble.api.BleScanResponse;
import com.calverex.smart.android.ble.api.LeScanSetting;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.ble.api.ScanType;
import com.calverex.smart.api.MicroContext;
import com.tuya.smart.activator.bluescan.api.OnScanCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlueScanManager {
    private BlueScanBusiness business = new BlueScanBusiness();

    private String scanSource;

    private BlueScanListener listener;

    private BleScanResponse scanResponse = new BleScanResponse() {
        @Override
        public void onResult(final ScanDeviceBean bean) {
            // Only accepted devices join scannedDevices, so a device rejected below is parsed
            // again on each later result with the same id.
            if (!isAlreadyScanned(bean)) {
                DiscoverDeviceParser.parse(bean, scanSource, (data) -> {
                    // Devices of the six types in requiresAuthentication are dropped without
                    // authorization; any other type passes this check whatever its flag.
                    if (!data.getWhetherHasAuth() && requiresAuthentication(data)) {
                        ThingActivatorLogKt.g(data.getDeviceName() + "::" + data.getUniqueId() + "  not whetherHasAuth !!!", "BlueScanManager");
                        return null;
                    }

                    if (data.isAppExcludedDevice()) {
                        ThingActivatorLogKt.g(data.getDeviceName() + "::" + data.getUniqueId() + "  isAppExcludedDevice !!!", "BlueScanManager");
                        return null;
                    }

                    // Recording the bean makes later results with this id take the update branch,
                    // and the map gives that branch its data.
                    scannedDevices.add(bean);

                    discoveredDevicesById.put(bean.getId(), data);

                    listener.onDeviceFound(data);

                    return null;
                });
            } else {

                ThingDiscoverDeviceData data = discoveredDevicesById.get(bean.getId());
                if (data != null) {

                    listener.onDeviceUpdated(data);
                } else {
                    ThingActivatorLogKt.g("device data is null for " + bean.getId(), "BlueScanManager");
                }
            }
        }
    };

    /**
     * Beans accepted since the last stop, searched by id to tell new results from repeats;
     * stopScan and releaseResources empty it.
     */
    private List<ScanDeviceBean> scannedDevices = new ArrayList<>();
    private List<ScanType> scanTypes = new ArrayList<>();
    private Map<String, ThingDiscoverDeviceData> discoveredDevicesById = new HashMap<>();

    private BlueScanManager() {
    }

    public static final BlueScanManager INSTANCE = new BlueScanManager();

    /** The scanners that the Bluetooth scan service hands out, one a callback. */
    private final Map<OnScanCallback, BlueScanManager> scanners = new HashMap<>();

    /**
     * True once startLeScan has been called and false once stopScan has stopped it; an early
     * return in startScan leaves it unchanged.
     */
    private boolean scanning;

    /** The one manager of the reset pages, which ask whether it scans. */
    public static BlueScanManager getInstance() {
        return INSTANCE;
    }

    public boolean isScanning() {
        return scanning;
    }

    /** Whether a scan may run: the Bluetooth permissions are granted. */
    public boolean hasScanPermission() {
        return BluetoothPermissionHelper.hasBlePermission(MicroContext.getApplication());
    }

    public static BlueScanManager create() {
        BlueScanManager manager = new BlueScanManager();
        return manager;
    }

    private LeScanSetting buildScanSetting(long timeoutMills) {
        LeScanSetting.Builder builder = new LeScanSetting.Builder();
        // Repeat filtering is off in the setting, because repeats are told apart by id in
        // scanResponse instead.
        builder.setRepeatFilter(false);
        // scan for at least one minute
        if (timeoutMills < 60*1000) {
            timeoutMills = 60*1000;
        }
        // A 30000 ms request therefore runs with 60000, while 90000 is used as given.
        builder.setTimeout(timeoutMills);

        for (ScanType type : scanTypes) {
            builder.addScanType(type);
        }

        new StringBuilder().append("scanType List : ").append(scanTypes.size());

        return builder.build();
    }

    private boolean requiresAuthentication(ThingDiscoverDeviceData data) {
        return (data.getDeviceType()== ThingDeviceBlueActiveTypeEnum.SIGMESH_SUB
                || data.getDeviceType()== ThingDeviceBlueActiveTypeEnum.BLE_WIFI
                || data.getDeviceType()== ThingDeviceBlueActiveTypeEnum.BLE_WIRED
                || data.getDeviceType()== ThingDeviceBlueActiveTypeEnum.BLE_WIFI_BLE_FIRST
                || data.getDeviceType()== ThingDeviceBlueActiveTypeEnum.MULT_BLE
                || data.getDeviceType()== ThingDeviceBlueActiveTypeEnum.MULT_MODE);
    }

    private boolean isAlreadyScanned(ScanDeviceBean bean) {
        // An empty list, a null bean or a null or empty id skips the search, so such a bean is
        // treated as new.
        if (scannedDevices != null && !scannedDevices.isEmpty() && bean != null && bean.getId() != null && !bean.getId().isEmpty()) {
            for (ScanDeviceBean scanDeviceBean : scannedDevices) {
                if (scanDeviceBean.getId().equals(bean.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void startScan(List<ScanType> scanTypes, long timeoutMs,String source,  BlueScanListener listener) {
        // Null or empty types return at once: nothing is stored, no scan starts and scanning keeps
        // its value.
        if (scanTypes == null || scanTypes.isEmpty()) {
            return;
        }
        // scanTypes has to be stored before buildScanSetting runs, since that method reads the
        // field and not the argument. The source and listener are set before the scan starts so
        // that its first results use them.
        this.scanSource = source;
        this.scanTypes = scanTypes;
        this.listener = listener;
        BleScanner.INSTANCE.startLeScan(buildScanSetting(timeoutMs), scanResponse);
        scanning = true;
    }

    /** The scanner of a scan service's callback: the one it already has, else a new one kept for it. */
    public synchronized BlueScanManager getScanner(OnScanCallback callback) {
        // The same callback gets the same manager until unregister removes it; synchronized keeps
        // two callers from making two managers for one callback.
        BlueScanManager scanner = scanners.get(callback);
        if (scanner == null) {
            scanner = create();
            scanners.put(callback, scanner);
        }
        return scanner;
    }

    /** Scans for the scan service: each device found is handed to the callback once. */
    public void startScan(List<ScanType> scanTypes, long timeoutMs, OnScanCallback callback) {
        startScan(scanTypes, timeoutMs, null, new BlueScanListener() {
            @Override
            public void onDeviceFound(ThingDiscoverDeviceData data) {
                callback.onDeviceDiscovered(data);
            }

            @Override
            public void onDeviceUpdated(ThingDiscoverDeviceData data) {
            }
        });
    }

    /** Stops and forgets the scanner of a scan service's callback; a callback with none is ignored. */
    public synchronized void unregister(OnScanCallback callback) {
        BlueScanManager scanner = scanners.remove(callback);
        if (scanner != null) {
            scanner.stopScan();
        }
    }

    /** Whether the scan found any device (the Wi-Fi choice page pairs those found before the rest). */
    public boolean hasScannedDevices() {
        return !scannedDevices.isEmpty();
    }

    public List<ScanDeviceBean> getScannedDevices() {
        // A copy, so changes to the returned list do not alter the list used to detect repeats.
        return new ArrayList<>(scannedDevices);
    }

    /** The found-device notice was closed. */
    public void onDialogDismiss() {
        ThingActivatorLogKt.g("found-device notice dismissed", "BlueScanManager");
    }

    public void releaseResources() {
        if (business != null) {
            business.onDestroy();
        }
        scannedDevices.clear();
        // This drops the stored list, leaving the caller's list untouched, since startScan stores it without copying.
        scanTypes = new ArrayList<>();
    }

    public void stopScan() {
        BleScanner.INSTANCE.stopLeScan(scanResponse);
        scanning = false;
        if (scannedDevices != null) {
            scannedDevices.clear();
        }
        releaseResources();
    }
}
