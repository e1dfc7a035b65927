package unnamed

/**
 * The home page menu's view, as the menu api hands it to a page.
 */
interface MenuView
