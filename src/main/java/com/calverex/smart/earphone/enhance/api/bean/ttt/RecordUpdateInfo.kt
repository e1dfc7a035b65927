/*
 * Describes one record by its id and name plus four separate integer status codes.
 */
package com.calverex.smart.earphone.enhance.api.bean.ttt

data class RecordUpdateInfo(
    val recordId: String,
    val name: String,
    val cloudSyncStatus: Int,
    val transferStatus: Int,
    val summaryStatus: Int,
    val translateStatus: Int
)
