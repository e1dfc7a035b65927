/*
 * Picks, from a list of model items, the selected item with the highest dot-separated numeric
 * version, using a private comparator that walks the version parts from left to right.
 */
package com.calverex.smart.model.manager.utils

import com.calverex.smart.model.manager.api.bean.ModelItemBean

object Utils {
    @JvmStatic
    fun getHighestSelectedModel(modelList: ArrayList<ModelItemBean>?): ModelItemBean? {
        if (modelList == null) {
            return null
        }
        // Returns null when the list is non-null but no item is selected, because maxWithOrNull
        // gets an empty list.
        return modelList.filter { it.isSelect }.maxWithOrNull { a, b ->
            compareVersions(a.version, b.version)
        }
    }

    // Compares dot-separated numeric versions; missing parts count as 0.
    private fun compareVersions(version1: String, version2: String): Int {
        // dropLastWhile removes trailing empty parts, so "1.2." compares the same as "1.2".
        val parts1 = version1.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
        val parts2 = version2.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
        val length = maxOf(parts1.size, parts2.size)
        for (i in 0 until length) {
            // Each part goes through toInt, so a part such as "a" in "1.a" throws
            // NumberFormatException.
            val num1 = if (i < parts1.size) parts1[i].toInt() else 0
            val num2 = if (i < parts2.size) parts2[i].toInt() else 0
            if (num1 != num2) {
                // Example: "1.10" against "1.9" gives 10 - 9 = 1, so "1.10" ranks higher.
                return num1 - num2
            }
        }
        return 0
    }
}
