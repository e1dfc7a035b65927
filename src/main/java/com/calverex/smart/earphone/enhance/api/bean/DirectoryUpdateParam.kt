package com.calverex.smart.earphone.enhance.api.bean

/**
 * A record directory's new name, and its colour and icon (null keeps them).
 */
class DirectoryUpdateParam {
    @JvmField var directoryId: Long = 0
    @JvmField var name: String? = null
    @JvmField var color: String? = null
    @JvmField var icon: String? = null
}
