package com.calverex.smart.activator.core.kit.listener

/**
 * A pairing listener that also decides on a Matter device whose attestation failed: it resumes
 * the commissioning (or not) through the Matter activator.
 */
interface IThingMatterThirdPartDeviceActiveExt : IThingDeviceActiveListener {

    fun onDeviceAttestationFailed(deviceControllerPtr: Long, devicePtr: Long, errorCode: Int)
}
