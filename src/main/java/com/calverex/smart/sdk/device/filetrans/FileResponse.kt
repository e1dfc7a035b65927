/*
 * Holds one per-file reply, the element type of the delete and stop-transfer result lists.
 */
package com.calverex.smart.sdk.device.filetrans

data class FileResponse(val type: Byte, val id: String, val code: Byte)
