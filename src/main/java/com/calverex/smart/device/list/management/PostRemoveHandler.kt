/*
 * Holds the item lists of a bulk remove and narrows them as removals are confirmed. `remains`
 * shrinks through `removeDeleted` and `removeById`, both keyed by `toDeviceKey`, until
 * `isRemainsEmpty` signals completion. `failure` and `unBoundFailure` are only read, and are
 * joined into comma-separated titles.
 */
package com.calverex.smart.device.list.management

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.management.model.toDeviceKey

/**
 * Tracks the remaining items and the removal failures of a bulk remove
 */
internal class PostRemoveHandler(
    private val remains: ArrayList<HomeItemUIBean>,
    private val failure: ArrayList<HomeItemUIBean>,
    private val unBoundFailure: ArrayList<HomeItemUIBean>
) {
    /**
     * Rebuilds `remains` with only the items whose key is absent from `deleted`. The list object
     * itself is kept, so other holders of this reference see the change.
     */
    fun removeDeleted(deleted: HashSet<String>) {
        val collection = ArrayList<HomeItemUIBean>()
        remains.forEach { item ->
            if (!deleted.contains(item.toDeviceKey())) {
                collection.add(item)
            }
        }
        remains.clear()
        remains.addAll(collection)
    }

    fun joinFailureTitles(): String {
        if (failure.isEmpty()) {
            return ""
        }
        val builder = StringBuilder()
        failure.forEach { item ->
            builder.append(item.title).append(",")
        }
        // Drops the trailing comma: titles Lamp and Plug build "Lamp,Plug," and return
        // "Lamp,Plug".
        return builder.substring(0, builder.length - 1)
    }

    fun joinUnBoundFailureTitles(): String {
        if (unBoundFailure.isEmpty()) {
            return ""
        }
        val builder = StringBuilder()
        unBoundFailure.forEach { item ->
            builder.append(item.title).append(",")
        }
        return builder.substring(0, builder.length - 1)
    }

    fun hasFailure() = failure.isNotEmpty()

    fun isRemainsEmpty() = remains.isEmpty()

    /**
     * Removing through the iterator avoids a concurrent-modification error during the scan. Every
     * item with a matching key is removed, not only the first.
     */
    fun removeById(id: String) {
        val iterator = remains.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.toDeviceKey() == id) {
                iterator.remove()
            }
        }
    }
}
