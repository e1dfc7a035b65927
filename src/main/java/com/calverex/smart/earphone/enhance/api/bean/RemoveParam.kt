/*
 * Immutable value pairing a file id with a delete-all flag.
 */
package com.calverex.smart.earphone.enhance.api.bean

data class RemoveParam(
    val fileId: Long,
    val isDeleteAll: Boolean
)
