/*
 * Lists the possible import outcomes, each with a numeric code and an English message.
 * Cancellation is 0, and each failure has its own consecutive code from 20101 to 20113. A code of
 * 0 therefore tells cancellation apart from every error.
 */
package com.calverex.smart.ai.db.entity

/**
 * 文件导入状态枚举
 *
 * @property code 状态码
 * @property msg 状态描述
 * @desc:
 * - 定义了文件导入过程中的各种可能状态及其对应的错误码
 * - 包含了取消、文件问题和SDK解码问题等不同类型的状态
 */
enum class FileImportStatus(val code: Int, val msg: String) {
    FILE_IMPORT_CANCEL(0, "Import cancelled by user"),
    FILE_COUNT_EXCEEDED(20101, "File count exceeded"),
    FILE_SIZE_TOO_LARGE(20102, "File size too large"),
    FORMAT_ERROR(20103, "Format error"),
    INSUFFICIENT_STORAGE(20104, "Insufficient storage"),
    FILE_NOT_FOUND(20105, "File not found"),
    FILE_ATTRIBUTES_CHANGED(20106, "File attributes changed"),
    FILE_DURATION_TOO_LONG(20107, "File duration too long"),
    /**
     * From here on, the codes cover SDK, decoding and output failures rather than checks on the
     * source file itself.
     */
    SDK_INIT_FAILED(20108, "SDK initialization failed"),
    DECODE_START_FAILED(20109, "Failed to start audio decoding"),
    FILE_FORMAT_ERROR_CANNOT_DECODE(20110, "File format error, cannot be decoded"),
    DECODE_INTERRUPTED_BY_FILE_ERROR(20111, "Decoding interrupted due to file error"),
    IMPORT_ABNORMALLY_INTERRUPTED(20112, "Import abnormally interrupted"),
    MP3_CREATE_FAILED(20113, "mp3 create fail")

}
