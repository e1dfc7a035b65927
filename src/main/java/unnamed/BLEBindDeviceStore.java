package unnamed;

import com.tuya.smart.ble.bean.BLEScanDevBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The older single-BLE module's store of scanned devices that wait to be bound, each with its
 * cloud configuration (missing in the first commit; written from its caller, the module's
 * BLEScanner). A device stands once, by its device uuid.
 */
public class BLEBindDeviceStore {
    private final List<BLEScanDevBean> devices = new CopyOnWriteArrayList<>();

    public void addDevice(BLEScanDevBean bean) {
        for (BLEScanDevBean kept : devices) {
            if (kept.isDevUUIDEquals(bean)) {
                devices.remove(kept);
            }
        }
        devices.add(bean);
    }
}
