package com.calverex.smart.earphone.enhance.api.bean

/**
 * One audio file whose import failed: its name and why.
 */
class FailedFileInfo {
    @JvmField var fileName: String? = null
    @JvmField var errorCode: Int? = null
    @JvmField var errorMessage: String? = null
}
