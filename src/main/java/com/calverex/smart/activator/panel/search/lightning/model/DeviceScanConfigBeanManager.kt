package com.calverex.smart.activator.panel.search.lightning.model

import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean

/**
 * Hands found devices from one pairing page to the next (missing in the first commit, written from
 * its callers, ScanConfigFindDeviceActivity and LightningDeviceBindActivity): the opener saves the
 * beans under its page's key, and the opened page reads them back with the same key.
 */
object DeviceScanConfigBeanManager {

    private val beans = HashMap<String, List<DeviceScanConfigBean>>()

    fun saveBeans(key: String, list: List<DeviceScanConfigBean>?) {
        synchronized(beans) {
            if (list == null) beans.remove(key) else beans[key] = ArrayList(list)
        }
    }

    fun getBeans(key: String): List<DeviceScanConfigBean>? = synchronized(beans) { beans[key] }
}
