package com.calverex.smart.earphone.enhance.api.bean

/**
 * Summary of one file of an offline download session.
 */
class FileDigest {
    @JvmField var fileId: Long? = null
    @JvmField var fileName: String? = null
    @JvmField var fileType: Int? = null
    @JvmField var fileDuring: Long? = null
    @JvmField var timeStamp: Long? = null
    @JvmField var progress: Double? = null
}
