/*
 * Builds and runs a chain of at most three interceptors for one device activation mode. The
 * factory picks a mode-specific default interceptor, may put a caller's interceptor before it and
 * another after it, and links them with setNext. Running the chain only calls intercept on the
 * head, and each later link runs only if the link before it calls forwardRequest or proceed.
 * Stopping also starts at the head and moves down through stopNext, which the base stop does
 * unless a subclass overrides it.
 */
package com.calverex.smart.activator.core.kit.active.chains

import unnamed.BeaconInterceptor
import unnamed.BleCat1Interceptor
import unnamed.BleWifiBleFirstInterceptor
import unnamed.BleWifiInterceptor
import unnamed.DirectConnectionInterceptor
import unnamed.EzInterceptor
import unnamed.EzNoBindInterceptor
import unnamed.ApInterceptor
import unnamed.FreePassInterceptor
import unnamed.GwRouterInterceptor
import unnamed.InfraredGprsInterceptor
import unnamed.LightningInterceptor
import unnamed.MeshGwInterceptor
import unnamed.MeshSubInterceptor
import unnamed.MultBleInterceptor
import unnamed.MatterInterceptor
import unnamed.NbInterceptor
import unnamed.QcInterceptor
import unnamed.QcNoWifiInterceptor
import unnamed.QrInterceptor
import unnamed.QRCodeSingleBleDeviceActiveUseCase
import unnamed.ReplacePidMultModeInterceptor
import unnamed.SingleBleInterceptor
import unnamed.SigMeshSubInterceptor
import unnamed.SubInterceptor
import unnamed.ThingLinkInterceptor
import unnamed.VirtualInterceptor
import unnamed.WnInterceptor
import unnamed.ZigbeeSubInterceptor
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum

/**
 * Holds only the head; the rest of the chain is reached through each interceptor's private next
 * reference.
 */
internal class InterceptorChain(
    private val firstInterceptor: AbsInterceptor,
) : IChain {

    companion object {
        /**
         * create InterceptorChain
         *
         */
        internal fun create(
            active: ThingDeviceActiveModeEnum,
            beforeInterceptor: AbsInterceptor?,
            afterInterceptor: AbsInterceptor?
        ): InterceptorChain {

            // Exactly one default interceptor is made per call. Paired modes such as INFRARED and
            // GPRS, or BLE_WIFI and MULT_MODE, share a class, and any mode not listed here falls
            // back to SingleBleInterceptor. The BT_QRCODE branch compiles only because that use
            // case class is itself an AbsInterceptor.
            val defaultInterceptor : AbsInterceptor = when (active) {
                ThingDeviceActiveModeEnum.EZ -> EzInterceptor()
                ThingDeviceActiveModeEnum.AP -> ApInterceptor()
                ThingDeviceActiveModeEnum.QC -> QcInterceptor()
                ThingDeviceActiveModeEnum.WN -> WnInterceptor()
                ThingDeviceActiveModeEnum.SUB -> SubInterceptor()
                ThingDeviceActiveModeEnum.NB -> NbInterceptor()
                ThingDeviceActiveModeEnum.INFRARED, ThingDeviceActiveModeEnum.GPRS -> InfraredGprsInterceptor()
                ThingDeviceActiveModeEnum.QR -> QrInterceptor()
                ThingDeviceActiveModeEnum.SINGLE_BLE -> SingleBleInterceptor()
                ThingDeviceActiveModeEnum.BLE_WIFI, ThingDeviceActiveModeEnum.MULT_MODE -> BleWifiInterceptor()
                ThingDeviceActiveModeEnum.REPLACE_PID_MULT_MODE -> ReplacePidMultModeInterceptor()
                ThingDeviceActiveModeEnum.MESH_GW -> MeshGwInterceptor()
                ThingDeviceActiveModeEnum.MESH_SUB -> MeshSubInterceptor()
                ThingDeviceActiveModeEnum.SIGMESH_SUB -> SigMeshSubInterceptor()
                ThingDeviceActiveModeEnum.LIGHTNING -> LightningInterceptor()
                ThingDeviceActiveModeEnum.FREE_PASS -> FreePassInterceptor()
                ThingDeviceActiveModeEnum.GW_ROUTER -> GwRouterInterceptor()
                ThingDeviceActiveModeEnum.EZ_NO_BIND -> EzNoBindInterceptor()
                ThingDeviceActiveModeEnum.QC_NO_WIFI -> QcNoWifiInterceptor()
                ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST -> BleWifiBleFirstInterceptor()
                ThingDeviceActiveModeEnum.MULT_BLE -> MultBleInterceptor()
                ThingDeviceActiveModeEnum.ZIGBEE_SUB -> ZigbeeSubInterceptor()
                ThingDeviceActiveModeEnum.BLE_CAT1 -> BleCat1Interceptor()
                ThingDeviceActiveModeEnum.BT_QRCODE -> QRCodeSingleBleDeviceActiveUseCase()
                ThingDeviceActiveModeEnum.VIRTUAL -> VirtualInterceptor()
                ThingDeviceActiveModeEnum.THING_LINK -> ThingLinkInterceptor()
                ThingDeviceActiveModeEnum.DIRECT_CONNECTION -> DirectConnectionInterceptor()
                ThingDeviceActiveModeEnum.BEACON -> BeaconInterceptor()
                ThingDeviceActiveModeEnum.MATTER -> MatterInterceptor()
                else -> SingleBleInterceptor()
            }

            // Wires the links in the order before, default, after. With no before and an after A,
            // the chain is default then A; with a before B and no after, it is B then default;
            // with both, it is B then default then A. setNext replaces any next an interceptor
            // already had, and the after interceptor's own next is left as it was.
            val firstInterceptor = when {
                beforeInterceptor == null -> {
                    afterInterceptor?.let { defaultInterceptor.setNext(it) }
                    defaultInterceptor
                }
                afterInterceptor == null -> {
                    beforeInterceptor.apply {
                        setNext(defaultInterceptor)
                    }
                }
                else -> {
                    beforeInterceptor.apply {
                        setNext(defaultInterceptor)
                        defaultInterceptor.setNext(afterInterceptor)
                    }
                }
            }

            return InterceptorChain(firstInterceptor)
        }
    }

    override fun execute(request: IRequest) {
        firstInterceptor.intercept(request)
    }

    /**
     * Later links are reached only while each interceptor's stop keeps calling stopNext.
     */
    override fun stop() {
        firstInterceptor.stop()
    }
}
