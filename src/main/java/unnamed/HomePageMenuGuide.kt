package unnamed

/**
 * A page's guide to its menu entrances, as the menu api hands it out.
 */
class HomePageMenuGuide
