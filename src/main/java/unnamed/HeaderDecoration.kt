package unnamed

/** A header above the rows that its condition accepts (the favourite edit page's middle tip). */
typealias HeaderDecoration = HeaderItemDecoration
