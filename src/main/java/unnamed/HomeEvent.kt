package unnamed

/**
 * What the home's gateways report over MQTT that the security pages must reload for: a mode's devices
 * changed, the home's gateways changed, or the devices they bypass changed.
 */
abstract class HomeEvent {
    object DeviceModeChanged : HomeEvent()
    object GatewayDevicesChanged : HomeEvent()
    object BypassState : HomeEvent()
}
