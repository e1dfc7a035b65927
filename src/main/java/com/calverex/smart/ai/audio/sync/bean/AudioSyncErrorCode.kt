/*
 * Enumerates per-transfer failure causes for audio upload and download, each pairing a numeric
 * code with a short English message. Upload entries begin at 10200, and download entries follow in
 * ascending order up to 10211.
 */
package com.calverex.smart.ai.audio.sync.bean

/**
 * Error codes for a single upload or download.
 */
enum class AudioSyncErrorCode(val code: Int, val msg: String) {
    UPLOAD_ERROR_RESTART_WHEN_UPLOADING(10200, "Don't repeat when uploading"),
    UPLOAD_ERROR_ORIGIN_FILE_NOT_EXIST(10201, "Origin file not exist"),
    UPLOAD_ERROR_ENCRYPT_FILE_ERROR(10202, "Encrypt file error"),
    UPLOAD_ERROR_GET_STORAGE_CONFIG_ERROR(10203, "Get storage config error"),
    UPLOAD_ERROR_UPLOADING_ERROR(10204, "Uploading error"),
    UPLOAD_ERROR_SYNC_RESULT_TO_SERVER_ERROR(10205, "Sync result to server error"),
    UPLOAD_ERROR_GET_ENCRYPT_KEY_ERROR(10206, "Get encrypt key error"),


    /**
     * Download causes continue the numbering after the upload block instead of starting a separate
     * range, ending at 10211.
     */
    DOWNLOAD_ERROR_RESTART_WHEN_UPLOADING(10206, "Don't repeat when downloading"),
    DOWNLOAD_ERROR_GET_DECRYPT_KEY_ERROR(10207, "Get decrypt key error"),
    DOWNLOAD_ERROR_GET_DOWNLOAD_URL_ERROR(10208, "Get download url error"),
    DOWNLOAD_ERROR_ORIGIN_FILE_NOT_EXIST(10209, "Encrypted file not exist"),
    DOWNLOAD_ERROR_DECRYPT_FILE_ERROR(10210, "Decrypt file error"),
    DOWNLOAD_ERROR_UPLOADING_ERROR(10211, "Downloading error");
}
