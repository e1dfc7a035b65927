@file:JvmName("DeviceCardStatus")

package com.calverex.smart.device.list.management.adapter

import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

/** The device's BLE-X sub-device has been activated. */
fun isBleXActivated(bean: HomeItemUIBean): Boolean = bean.bleXDeviceStatus == 1

@JvmName("isBleXActivatedExt")
fun HomeItemUIBean.isBleXActivated(): Boolean = isBleXActivated(this)

/**
 * Online as the card shows it: before activation a Bluetooth link alone counts, after it the
 * cloud's flag; a device with no Bluetooth presence goes by the cloud's flag.
 */
fun isCardOnlineWithActivation(bean: HomeItemUIBean, activated: Boolean): Boolean =
    (bean.bleOnlineStatus == BleOnlineStatus.BLE_ONLINE && !activated) ||
        (activated && bean.isOnline) ||
        (bean.bleOnlineStatus == BleOnlineStatus.INVISIBLE && bean.isOnline)

@JvmName("isCardOnlineWithActivationExt")
fun HomeItemUIBean.isCardOnlineWithActivation(activated: Boolean): Boolean =
    isCardOnlineWithActivation(this, activated)

fun isCardOnline(bean: HomeItemUIBean): Boolean = isCardOnlineWithActivation(bean, isBleXActivated(bean))
