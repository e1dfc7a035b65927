package com.calverex.smart.earphone.enhance.api.bean

/**
 * One record directory of the directory list.
 */
class DirectoryResult {
    @JvmField var directoryId: Long? = null
    @JvmField var name: String? = null
    @JvmField var color: String? = null
    @JvmField var icon: String? = null
}
