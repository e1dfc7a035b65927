package unnamed;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBeaconManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.list.api.service.AbsDeviceDataService;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's beacon handling, started when a home is loaded and on sign-in and stopped on sign-out
 * (the beacon start step and login event): it has the BLE plug-in's beacon manager scan the current
 * home's beacon devices (the device list's), and stops the scan of those it started.
 */
public class BeaconManager {

    private static final BeaconManager INSTANCE = new BeaconManager();

    private final List<String> scanning = new ArrayList<>();

    public static BeaconManager getInstance() {
        return INSTANCE;
    }

    private static IThingBeaconManager beaconManager() {
        IThingBlePlugin ble = PluginManager.service(IThingBlePlugin.class);
        return ble == null ? null : ble.getThingBeaconManager();
    }

    public synchronized void start() {
        IThingBeaconManager manager = beaconManager();
        AbsDeviceDataService data = (AbsDeviceDataService) MicroContext.getService(AbsDeviceDataService.class.getName());
        if (manager == null || data == null || data.getDeviceDataApi() == null) {
            return;
        }
        List<DeviceBean> devices = data.getDeviceDataApi().getDeviceList();
        List<String> beacons = new ArrayList<>();
        if (devices != null) {
            for (DeviceBean device : devices) {
                if (device != null && device.isBeacon()) {
                    beacons.add(device.getDevId());
                }
            }
        }
        stop();
        if (!beacons.isEmpty()) {
            scanning.addAll(beacons);
            manager.startScanBeacon(new ArrayList<>(beacons));
        }
    }

    public synchronized void stop() {
        IThingBeaconManager manager = beaconManager();
        if (manager != null && !scanning.isEmpty()) {
            manager.stopScanBeacon(new ArrayList<>(scanning));
        }
        scanning.clear();
    }
}
