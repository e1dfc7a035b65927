package com.calverex.smart.earphone.enhance.api.bean

/**
 * A new record directory: its name, colour and icon.
 */
class DirectoryCreateParam {
    @JvmField var name: String? = null
    @JvmField var color: String? = null
    @JvmField var icon: String? = null
}
