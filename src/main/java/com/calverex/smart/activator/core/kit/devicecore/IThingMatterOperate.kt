/*
 * Declares the Matter pairing operations an implementation supplies: turning a QR code string into
 * a setup payload, discovering devices with that payload, configuring a device by native pointers,
 * and cancelling pairing.
 */
package com.calverex.smart.activator.core.kit.devicecore

import com.calverex.sdk.matter.activator.SetupPayload
import com.calverex.smart.sdk.api.MatterDiscoveryCallback

interface IThingMatterOperate {
    fun parseQrCode(qrCodeStr: String): SetupPayload?

    fun configureDevice(
        deviceControllerPtr: Long,
        devicePtr: Long,
        ignoreAttestationFailure: Boolean
    )

    fun startDiscovery(
        spaceId: Long,
        payload: SetupPayload,
        discoveredTimeout: Long,
        listener: MatterDiscoveryCallback
    )

    fun cancelActivator()
}
