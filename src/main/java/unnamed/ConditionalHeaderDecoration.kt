package unnamed

/** A header above the rows that its condition accepts (the favourite edit page's top and foot tips). */
typealias ConditionalHeaderDecoration = HeaderItemDecoration
