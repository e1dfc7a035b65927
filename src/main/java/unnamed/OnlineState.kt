package unnamed

/** Whether the security gateway is online. */
enum class OnlineState {
    ONLINE,
    OFFLINE
}

/** The ZigBee service's name for the gateway's online state. */
typealias OnlineType = OnlineState
