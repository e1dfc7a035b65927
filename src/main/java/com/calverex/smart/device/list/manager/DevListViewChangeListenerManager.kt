package com.calverex.smart.device.list.manager

import com.calverex.smart.device.list.api.ListenerManager
import com.calverex.smart.device.list.api.ui.IDevListViewChangeListener

/**
 * Keeps the listeners of the device list's view changes, as the service's other listener managers do.
 */
class DevListViewChangeListenerManager : ListenerManager<IDevListViewChangeListener>()
