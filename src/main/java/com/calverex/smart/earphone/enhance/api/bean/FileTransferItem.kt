package com.calverex.smart.earphone.enhance.api.bean

/**
 * A record file's new transfer state.
 */
class FileTransferItem {
    @JvmField var fileId: Long = 0
    @JvmField var transfer: Int = 0
}
