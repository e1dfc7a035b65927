package com.calverex.smart.luncherwidget.utils

/**
 * The ids of the device widgets placed on the launcher, as their provider is told of them; null
 * until the first one is placed.
 */
object WidgetIdContainer {
    @Volatile
    var ids: IntArray? = null
        private set

    fun hasWidgets(): Boolean = ids?.isNotEmpty() == true

    /** Adds the ids not held yet; true when one was new. */
    @Synchronized
    fun addIds(added: IntArray): Boolean {
        val held = ids ?: IntArray(0)
        val fresh = added.filter { it !in held }
        ids = held + fresh
        return fresh.isNotEmpty()
    }

    @Synchronized
    fun remove(removed: IntArray) {
        ids = ids?.filter { it !in removed }?.toIntArray()
    }

    @Synchronized
    fun clear() {
        ids = null
    }
}
