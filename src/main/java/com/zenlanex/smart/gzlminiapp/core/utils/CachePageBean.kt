package com.zenlanex.smart.gzlminiapp.core.utils

import android.os.Bundle

/**
 * One activity of a cached mini app's page stack: its pages, and for a tab activity the bundle it
 * reopens with (a group with that bundle reopens as a tab activity).
 */
class CachePageBean(val pageBeans: List<PageBean?>?, val tabBundle: Bundle?) {

    val isTab: Boolean get() = tabBundle != null

    override fun toString(): String = "CachePageBean(pages=${pageBeans?.map { it?.pageId }}, isTab=$isTab)"
}
