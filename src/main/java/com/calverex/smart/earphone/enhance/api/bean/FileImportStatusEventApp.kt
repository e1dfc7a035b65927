package com.calverex.smart.earphone.enhance.api.bean

/**
 * The audio file import's state: status 1 while importing, 2 when done; how many files there are
 * and how many are finished (successCount counts failures too), and the files that failed.
 */
class FileImportStatusEventApp {
    @JvmField var status: Int? = null
    @JvmField var errorCode: Int? = null
    @JvmField var errorMessage: String? = null
    @JvmField var totalFileCount: Int? = null
    @JvmField var successCount: Int? = null
    @JvmField var timestamp: Long? = null
    @JvmField var failedFiles: List<FailedFileInfo>? = null
}
