/*
 * Static helpers that turn a DeviceBean into the TargetDeviceBean used for a direct BLE
 * connection. swapToTarget also fills the address and device type from a "deviceType#address"
 * string cached in DataKV under the device UUID, and marks the target as direct. The
 * swapToTargetNoCache variants skip that cache and set a connect level instead. Both variants
 * shorten the local key the same way. isDeviceBeanAccess decides whether a device qualifies at
 * all.
 */
package com.tuya.sdk.ble.core.open;

import android.text.TextUtils;

import com.tuya.sdk.ble.core.connect.bean.TargetDeviceBean;
import com.tuya.sdk.ble.core.utils.DataKV;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.bean.DeviceBean;

public class CMHelper {

    private static final String TAG = "tyble_CMHelper";

    /**
     * Returns "" for a null bean, and a null or shorter key unchanged. Otherwise it keeps the
     * first six characters, so "abcdef1234" becomes "abcdef".
     */
    private static String getLoginKey(DeviceBean bean) {
        if (bean == null) {
            return "";
        }
        String key = bean.getLocalKey();
        return key != null && key.length() >= 6 ? key.substring(0, 6) : key;
    }


    /**
     * Example: "3#AA:BB" gives type 3 and address "AA:BB". A missing entry, a non-numeric type, or
     * anything that does not split into exactly two parts falls back to type -1 and a null
     * address. An address containing '#' also falls back, and so does "3#", because split drops
     * the trailing empty part.
     */
    public static BleCache getCacheDeviceAddress(String uuid) {
        String deviceAddress = DataKV.INSTANCE.getV(uuid, "");
        int deviceType = -1;
        String address = null;
        if (!TextUtils.isEmpty(deviceAddress)) {
            // 缓存格式: deviceType#address
            try {
                String[] split = deviceAddress.split("#");
                if (split.length == 2) {
                    deviceType = Integer.parseInt(split[0]);
                    address = split[1];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return new BleCache(deviceType, address);
    }


    /**
     * 判断deviceBean的条件是否满足直连
     */
    public static boolean isDeviceBeanAccess(DeviceBean deviceBean) {
        // A device qualifies only if it is non-null, has product info and reports Bluetooth.
        if (deviceBean != null && deviceBean.getProductBean() != null && deviceBean.isBluetooth()) {
            // Wi-Fi-capable devices that are currently online are excluded, even though they have
            // Bluetooth.
            if (deviceBean.getProductBean().hasWifi() && deviceBean.getIsOnline()) {
                L.d(TAG, "addConnectTask: name = " + deviceBean.getName() + ", devId = " + deviceBean.getDevId());
                return false;
            }
            return true;
        }
        return false;
    }

    public static TargetDeviceBean swapToTarget(DeviceBean deviceBean) {

        TargetDeviceBean tBean = new TargetDeviceBean();
        tBean.deviceName = deviceBean.name;
        tBean.devId = deviceBean.getDevId();
        tBean.localKey = getLoginKey(deviceBean);
        tBean.productId = deviceBean.getProductId();
        tBean.uuid = deviceBean.getUuid();
        // deviceBean must not be null. A cache miss leaves the address null and the type -1.
        BleCache cacheDeviceAddress = getCacheDeviceAddress(deviceBean.getUuid());
        tBean.address = cacheDeviceAddress.address;
        tBean.deviceType = cacheDeviceAddress.deviceType;
        // Only this path marks the target as direct; the no-cache variants leave isDirectly at its
        // default.
        tBean.isDirectly = true;
        return tBean;
    }


    /**
     * add bean no mapping cache ,use normal level
     */
    public static TargetDeviceBean swapToTargetNoCache(DeviceBean deviceBean) {
        // Delegates with force off, which gives the NORMAL connect level.
        return swapToTargetNoCache(deviceBean, false);
    }


    /**
     * @param force true 会使用暴力连接方式建立连接
     */
    public static TargetDeviceBean swapToTargetNoCache(DeviceBean deviceBean, boolean force) {
        TargetDeviceBean tBean = new TargetDeviceBean();
        tBean.deviceName = deviceBean.name;
        tBean.devId = deviceBean.getDevId();
        tBean.localKey = getLoginKey(deviceBean);
        tBean.productId = deviceBean.getProductId();
        tBean.uuid = deviceBean.getUuid();
        tBean.level = force ? BleConnectBuilder.Level.FORCE : BleConnectBuilder.Level.NORMAL;
        return tBean;
    }


    /**
     * Parsed cache entry, holding -1 and null when nothing usable was cached.
     */
    public static class BleCache {
        public int deviceType;
        public String address;

        public BleCache(int deviceType, String address) {
            this.deviceType = deviceType;
            this.address = address;
        }
    }

}
