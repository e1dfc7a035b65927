/*
 * Compares framework load lists by their entries regardless of order.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

class JsFrameworkLoadList(val loadList: List<String>) {
    /**
     * An empty list throws here on the first equals or hashCode call.
     */
    private val sortedLoadList: List<String> by lazy {
        if (loadList.isEmpty()) {
            throw IllegalStateException("Framework load list is empty")
        }
        loadList.sorted()
    }

    override fun equals(other: Any?): Boolean = other is JsFrameworkLoadList && other.sortedLoadList == sortedLoadList

    override fun hashCode(): Int = sortedLoadList.hashCode()
}
