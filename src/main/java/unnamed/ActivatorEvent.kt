package unnamed

import com.calverex.smart.sdk.bean.DeviceBean

/** A pairing event that the BLE scan page hears: its type (3: a device that an EZ pairing activated) and the device. */
class ActivatorEvent(val type: Int, val device: DeviceBean?)
