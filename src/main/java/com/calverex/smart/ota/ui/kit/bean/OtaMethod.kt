package com.calverex.smart.ota.ui.kit.bean

/**
 * How a device takes its firmware upgrade; the upgrade pages pick their tips by it.
 */
sealed class OtaMethod

/** Over Wi-Fi, through the cloud. */
object WifiMethod : OtaMethod()

/** Over single-mode Bluetooth, with the phone beside the device. */
object SingleBleMethod : OtaMethod()

/** Over a Bluetooth mesh (the firmware card shows the mesh firmware's own upgrading text). */
object MeshMethod : OtaMethod()

/** Over a Bluetooth beacon. */
object BeaconMethod : OtaMethod()

/** Over a direct connection between the phone and the device. */
object DirectConnectionMethod : OtaMethod()
