package com.calverex.smart.earphone.enhance.api.bean

/**
 * The files of an offline download session: the channel, the speed, how many files there are in
 * all (total) and finished (size), the file in progress and the files in each state.
 */
class OfflineFilesResponse {
    @JvmField var channel: Int? = null
    @JvmField var total: Int? = null
    @JvmField var size: Int? = null
    @JvmField var speed: Double? = null
    @JvmField var curFile: FileDigest? = null
    @JvmField var files_waiting: MutableList<FileDigest> = mutableListOf()
    @JvmField var files_transform: MutableList<FileDigest> = mutableListOf()
    @JvmField var files_failed: MutableList<FileDigest> = mutableListOf()
    @JvmField var files_successed: MutableList<FileDigest> = mutableListOf()
}
