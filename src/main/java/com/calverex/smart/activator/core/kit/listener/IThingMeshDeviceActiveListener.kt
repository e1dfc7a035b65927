package com.calverex.smart.activator.core.kit.listener

/**
 * A pairing's listener that also hears the end of a mesh or beacon batch pairing, after the last
 * device's answer (missing in the first commit; written from its callers, the Beacon, mesh gateway
 * and Sig Mesh use cases, which hand their SDK's onFinish on to it).
 */
interface IThingMeshDeviceActiveListener : IThingDeviceActiveListener {

    fun onFinish()
}
