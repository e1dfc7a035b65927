/*
 * A single process-wide map of gateway beans by device id behind one eagerly made instance, safe
 * for concurrent use; puts with a null id or bean are ignored, a null id reads as null, and
 * onDestroy empties it.
 */
package com.tuya.sdk.hardware.presenter;

import com.calverex.smart.android.hardware.bean.HgwBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The gateways that the device side put by device id; dropped when the LAN service stops. */
public class TuyaHgwBeanCacheManager {
    private static final TuyaHgwBeanCacheManager INSTANCE = new TuyaHgwBeanCacheManager();
    private final Map<String, HgwBean> beans = new ConcurrentHashMap<>();

    public static TuyaHgwBeanCacheManager getInstance() {
        return INSTANCE;
    }

    public HgwBean getHgwBean(String devId) {
        return devId == null ? null : beans.get(devId);
    }

    public void putHgwBean(String devId, HgwBean hgwBean) {
        if (devId != null && hgwBean != null) {
            beans.put(devId, hgwBean);
        }
    }

    public void removeHgwBean(String devId) {
        if (devId != null) {
            beans.remove(devId);
        }
    }

    public void onDestroy() {
        beans.clear();
    }
}
