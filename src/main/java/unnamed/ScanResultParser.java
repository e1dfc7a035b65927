package unnamed;

import com.calverex.smart.android.ble.api.BleConfigType;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.inuker.bluetooth.library.search.SearchResult;
import com.tuya.sdk.ble.core.bean.BLEScanDevBean;
import com.tuya.sdk.ble.core.manager.DeviceScanCache;
import com.tuya.sdk.ble.core.utils.TuyaBeaconParser;

/**
 * Reads a BLE search result of the older config pages (missing in the first commit; written from
 * its callers, bleconfig.model.BLEConfigScanner and BLEDeviceScanActivity, as the SDK's
 * BLEConfigScanner reads one): an advertisement that is no pairing device's gives null; a pairing
 * device's gives its scan bean (uuid, mac, product, single BLE or Wi-Fi config type, bound flag),
 * and is kept in the app's scan cache (DeviceScanCache) until clear.
 */
public class ScanResultParser {

    public ScanDeviceBean parse(SearchResult result) {
        if (result == null) {
            return null;
        }
        BLEScanDevBean bean = TuyaBeaconParser.parserBLEBean(result.getName(), result.getAddress(),
                result.rssi, result.scanRecord);
        if (bean == null) {
            return null;
        }
        DeviceScanCache cache = DeviceScanCache.INSTANCE;
        cache.addNewScanDevBean(bean, bean.isBind ? cache.mBindDeviceList : cache.mUnbindDeviceList);

        ScanDeviceBean dev = new ScanDeviceBean();
        dev.setId(bean.devUuId);
        dev.setName(bean.deviceName);
        dev.setProviderName(BleConfigType.PROVIDER_SINGLE_BLE.getType());
        if (bean.category == BLEScanDevBean.TYPE_SINGLE_BLE) {
            dev.setConfigType(BleConfigType.CONFIG_TYPE_SINGLE.getType());
        } else if (bean.category == BLEScanDevBean.TYPE_WIFI) {
            dev.setConfigType(BleConfigType.CONFIG_TYPE_WIFI.getType());
        }
        dev.setUuid(bean.devUuId);
        dev.setMac(bean.mac);
        dev.setAddress(bean.address);
        dev.setProductId(bean.productId);
        dev.setIsbind(bean.isBind);
        return dev;
    }

    /** Forgets the devices found so far (the scan page's leaving). */
    public void clear() {
        DeviceScanCache.INSTANCE.clearCache();
    }
}
