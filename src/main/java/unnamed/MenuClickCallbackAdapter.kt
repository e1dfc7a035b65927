package unnamed

import com.calverex.smart.custom.toolbar.ThingHomeToolbar
import com.calverex.smart.homepage.api.MenuClickProcessor

/**
 * Hands the home page's menu click processor to the toolbar under the toolbar's own type.
 */
class MenuClickCallbackAdapter(val processor: MenuClickProcessor) : ThingHomeToolbar.IMenuClickProcessor
