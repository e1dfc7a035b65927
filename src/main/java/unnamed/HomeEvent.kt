package unnamed

/**
 * What the home's gateways report over MQTT that the security page must reload for: a mode's devices
 * changed, or the home's gateways changed.
 */
sealed class HomeEvent {
    object DeviceModeChanged : HomeEvent()
    object GatewayDevicesChanged : HomeEvent()
}
