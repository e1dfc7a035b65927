/*
 * Holds the process-wide current and previous page id and type. Each setter writes its id and type
 * together, so the two stay paired, and all four values are null until they are first set.
 */
package com.calverex.smart.auto.page.track.api

object AutoPageLink {
    var pageId: String? = null
        private set
    var pageType: PageType? = null
        private set

    var prevPageId: String? = null
        private set
    var prevPageType: PageType? = null
        private set

    fun setPageInfo(pageId: String, pageType: PageType) {
        this.pageId = pageId
        this.pageType = pageType
    }

    fun setPrevPageInfo(pageId: String, pageType: PageType) {
        this.prevPageId = pageId
        this.prevPageType = pageType
    }
}
