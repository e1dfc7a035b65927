package unnamed

import com.calverex.smart.homepage.trigger.api.listener.ITabChangedListener
import com.tuya.smart.homepage.trigger.api.listener.ILifecycleListener

/**
 * The home page menu's listener for tab switches and the home fragment's lifecycle, as the menu
 * api creates it for a page.
 */
interface MenuTabChangedListener : ITabChangedListener, ILifecycleListener
