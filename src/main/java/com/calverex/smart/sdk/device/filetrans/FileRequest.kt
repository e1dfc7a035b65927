/*
 * Bundles a file type with an offset and a count to describe a request.
 */
package com.calverex.smart.sdk.device.filetrans

data class FileRequest(
    val type: FileType,
    val offset: Int,
    val count: Int
)
