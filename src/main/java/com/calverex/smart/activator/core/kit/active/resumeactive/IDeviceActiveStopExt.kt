package com.calverex.smart.activator.core.kit.active.resumeactive

/**
 * A batch pairing that can stop one of its devices, by its id, while the others go on (missing in the
 * first commit; written from its implementer, the Beacon use case).
 */
interface IDeviceActiveStopExt {

    fun stopDevice(id: String)
}
