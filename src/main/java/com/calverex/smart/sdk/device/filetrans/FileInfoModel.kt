/*
 * Holds per-file metadata in which only fileName can change; the generated equals compares the
 * extend array by reference.
 */
package com.calverex.smart.sdk.device.filetrans

data class FileInfoModel(
    val fileId: String,
    val fileType: Byte,
    val modifyTime: Long,
    val fileSize: Int,
    val duration: Int,
    val canDelete: Byte,
    val timeZone: Int,
    var fileName: String,
    val extend: ByteArray
)
