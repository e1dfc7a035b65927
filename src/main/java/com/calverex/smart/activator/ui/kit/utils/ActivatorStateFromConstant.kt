package com.calverex.smart.activator.ui.kit.utils

import android.content.pm.PackageManager
import com.calverex.smart.sdk.ThingSdk

/**
 * The add-device entrance's state that the pairing pages share (missing in the first commit,
 * written from its callers): the add ways the entrance shows, which the exposure event reports.
 * No line of the first commit fills the list, so it stays empty until one does. And the search ways that the
 * auto scan may use.
 */
object ActivatorStateFromConstant {

    val addList: MutableList<String> = mutableListOf()

    private fun hasFeature(feature: String) = ThingSdk.getApplication().packageManager.hasSystemFeature(feature)

    /** The ways the auto scan searches by: Bluetooth and Wi-Fi (EZ) where the phone has the radio. */
    fun isSupportBleScan(): Boolean = hasFeature(PackageManager.FEATURE_BLUETOOTH_LE)

    fun isSupportEzScan(): Boolean = hasFeature(PackageManager.FEATURE_WIFI)

    /** Sub-devices under the home's gateway. */
    fun isSupportSub(): Boolean = true

    /**
     * The local gateway, Matter and LAN discovery searches: the add-device scan has no channel for them
     * (ThingActivatorScanManager), so the auto scan does not offer them.
     */
    fun isSupportLocalGateway(): Boolean = false

    fun isSupportMatter(): Boolean = false

    fun isSupportDiscovery(): Boolean = false
}
