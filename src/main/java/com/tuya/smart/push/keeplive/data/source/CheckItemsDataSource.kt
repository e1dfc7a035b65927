/*
 * Suspending source of check items, per-item support answers and guide URLs; the repository maps
 * null results to failures.
 */
package com.tuya.smart.push.keeplive.data.source

import com.tuya.smart.push.keeplive.data.CheckItem

interface CheckItemsDataSource {

    suspend fun getItems(): List<CheckItem>?

    suspend fun isSupported(
        itemId: String,
        type: Int
    ): Boolean?

    suspend fun getGuideUrl(platform: String): String?

}
