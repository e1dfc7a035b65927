/*
 * Decides which pages are reported and sends the events. setTargetPages builds a lookup keyed by
 * parent and path. findTargetPage strips instance suffixes and matches against that lookup. The
 * two report methods forward parameter maps under fixed event ids.
 */
package com.calverex.smart.apm.report

import com.calverex.smart.event.stat.ThingStatSdk

object ReportService {

    /**
     * Stays null until setTargetPages receives a non-null list; keys have the form "parent:path".
     */
    private var pageMap: HashMap<String, TargetPage>? = null

    private fun reportEvent(eventId: String, params: Map<String, Any?>) {
        ThingStatSdk.i().e(eventId, params)
    }

    fun findTargetPage(page: String, parent: String?, tag: String?): TargetPage? {
        var currentPage = page
        var parentPage = parent
        // Drops the "@hash" suffix, e.g. "com.a.Main@1234" becomes "com.a.Main".
        if (currentPage.contains("@")) {
            currentPage = currentPage.split("@")[0]
        }
        if (parentPage != null && parentPage.contains("@")) {
            parentPage = parentPage.split("@")[0]
        }

        // Without a configured target list every page is reported
        val map = pageMap ?: return TargetPage(currentPage, currentPage, tag, parentPage)
        // A null parent yields the key "null:Page", which matches only entries whose parent was
        // also null.
        val target = map["$parentPage:$currentPage"]
        // A tag of "*" accepts any tag, including null; otherwise the tags must be equal.
        return if (target != null && (target.tag == "*" || target.tag == tag)) target else null
    }

    fun setTargetPages(targetList: List<TargetPage>?) {
        if (targetList != null) {
            pageMap = HashMap<String, TargetPage>().apply {
                targetList.forEach {
                    // A later entry with the same parent and path replaces an earlier one.
                    this["${it.parent}:${it.path}"] = it
                }
            }
        }
    }

    fun reportPagePerformance(map: Map<String, Any?>) {
        reportEvent("9d5f159110e0ea301b722da60131db50", map)
    }

    fun reportPageStartup(map: Map<String, Any?>) {
        reportEvent("c7b81b77753f7e2e0e23fef61e98e59f", map)
    }
}
