/*
 * A process-wide singleton that keeps scanned BLE devices in two synchronized lists, one unbound
 * and one bound. addNewScanDevBean merges a scan result into whichever list is passed and matches
 * entries by device UUID. A match whose address differs copies the new data into the existing
 * entry, and an unmatched result is appended. clearCache empties both lists, while clearBindCache
 * empties only the bound list.
 */
package com.tuya.sdk.ble.core.manager;

import com.tuya.sdk.ble.core.bean.BLEScanDevBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 管理扫描到的设备
 * 判断设备是否为绑定状态
 * 避免重复扫描
 */
public enum DeviceScanCache {
    INSTANCE;

    public List<BLEScanDevBean> mUnbindDeviceList = Collections.synchronizedList(new ArrayList<BLEScanDevBean>());
    public List<BLEScanDevBean> mBindDeviceList = Collections.synchronizedList(new ArrayList<BLEScanDevBean>());

    /**
     * 添加设备时需避免重复
     */
    public void addNewScanDevBean(BLEScanDevBean bean, List<BLEScanDevBean> list) {
        // A synchronizedList locks on itself, so holding that lock makes the duplicate check and
        // the append a single step.
        synchronized (list) {
            boolean newDev = true;
            Iterator<BLEScanDevBean> iterator = list.iterator();
            // This walk holds the list's lock, so adds and clears from other threads wait for it.
            while (iterator.hasNext()) {
                BLEScanDevBean mBLEScanDevBean = iterator.next();
                if (mBLEScanDevBean.isDevUUIDEquals(bean)) {
                    newDev = false;
                    if (!mBLEScanDevBean.isAddressEquals(bean)) {
                        // Copying into the matched entry keeps the existing object in place
                        // instead of adding a second entry with the same UUID.
                        mBLEScanDevBean.copyObj(bean);
                    }
                    break;
                }
            }
            if (newDev) {
                list.add(bean);
            }
        }
    }

    public void clearCache() {
        mUnbindDeviceList.clear();
        mBindDeviceList.clear();
    }

    public void clearBindCache() {
        mBindDeviceList.clear();
    }

}
