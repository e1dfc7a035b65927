package com.calverex.smart.activator.ui.kit.constant

import com.calverex.smart.android.ble.api.ScanType

/**
 * The kinds of Bluetooth device that the add-device scans look for (missing in the first commit, written from
 * its callers): single-mode devices, plain and Sig mesh.
 */
fun getBlueToothScanTypeList(): List<ScanType> = listOf(ScanType.SINGLE, ScanType.MESH, ScanType.SIG_MESH)
