/*
 * Maps each pairing mode to the use case that runs it as a link in the pairing chain. A typealias
 * makes the mode's name the very same use-case class; a subclass with an empty body is a separate
 * type that keeps its base's behaviour unchanged. Most modes subclass LinkDeviceActiveUseCase, so
 * they share its activation path and differ only in the type the chain sees.
 */
package unnamed

import com.calverex.smart.activator.core.kit.active.usecase.ApDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.BeaconDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.GprsDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.LinkDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.MatterDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.MeshGwDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.MultModeActivateUseCase
import com.calverex.smart.activator.core.kit.active.usecase.NbDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.ThingLinkDeviceActiveUseCase
import com.calverex.smart.activator.core.kit.active.usecase.VirtualDeviceActiveUseCase

/**
 * The pairing chain's links by mode: each mode's use case is its interceptor. The modes whose own
 * use case is not in this build pair through the pairing SDK's activator ([LinkDeviceActiveUseCase]).
 */
internal typealias ApInterceptor = ApDeviceActiveUseCase

internal typealias NbInterceptor = NbDeviceActiveUseCase

internal typealias MatterInterceptor = MatterDeviceActiveUseCase

/**
 * Empty body: the EZ link does exactly what LinkDeviceActiveUseCase does.
 */
internal class EzInterceptor : LinkDeviceActiveUseCase()

internal class QcInterceptor : LinkDeviceActiveUseCase()

internal class WnInterceptor : LinkDeviceActiveUseCase()

internal class SubInterceptor : LinkDeviceActiveUseCase()

/**
 * The infrared GPRS mode reuses the GPRS use case, unlike the NB link, which is an alias.
 */
internal class InfraredGprsInterceptor : GprsDeviceActiveUseCase()

internal class QrInterceptor : LinkDeviceActiveUseCase()

internal class SingleBleInterceptor : LinkDeviceActiveUseCase()

/**
 * Bluetooth-plus-Wi-Fi pairing is the multi-mode use case itself; its BLE-first variant below
 * takes the link use case instead.
 */
internal typealias BleWifiInterceptor = MultModeActivateUseCase

internal class ReplacePidMultModeInterceptor : LinkDeviceActiveUseCase()

internal typealias MeshGwInterceptor = MeshGwDeviceActiveUseCase

internal class MeshSubInterceptor : LinkDeviceActiveUseCase()

internal class SigMeshSubInterceptor : LinkDeviceActiveUseCase()

internal class LightningInterceptor : LinkDeviceActiveUseCase()

internal class FreePassInterceptor : LinkDeviceActiveUseCase()

internal class GwRouterInterceptor : LinkDeviceActiveUseCase()

internal class EzNoBindInterceptor : LinkDeviceActiveUseCase()

internal class QcNoWifiInterceptor : LinkDeviceActiveUseCase()

internal class BleWifiBleFirstInterceptor : LinkDeviceActiveUseCase()

internal class MultBleInterceptor : LinkDeviceActiveUseCase()

internal class ZigbeeSubInterceptor : LinkDeviceActiveUseCase()

internal class BleCat1Interceptor : LinkDeviceActiveUseCase()

/**
 * Virtual and ThingLink devices keep their own dedicated use cases, each as a distinct subclass.
 */
internal class VirtualInterceptor : VirtualDeviceActiveUseCase()

internal class ThingLinkInterceptor : ThingLinkDeviceActiveUseCase()

internal class DirectConnectionInterceptor : LinkDeviceActiveUseCase()

/**
 * An alias, so the beacon link and BeaconDeviceActiveUseCase are one and the same type.
 */
internal typealias BeaconInterceptor = BeaconDeviceActiveUseCase
