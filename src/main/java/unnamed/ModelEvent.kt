package unnamed

/**
 * The event that closes the older sub-device help list (deviceconfig SubDeviceConfigHelpListActivity),
 * written from that screen, its one reader: `type` names what comes next ("pushActivatorEZModeView"
 * opens the sub-device search first).
 */
class ModelEvent(val type: String?)
