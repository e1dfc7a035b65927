package unnamed

import com.calverex.smart.homepage.menu.api.IMenuItem

/**
 * The home page menu's items, as the menu hands them to its page when they change.
 */
class HomeMenuData(val items: List<IMenuItem>)
