package com.tuya.smart.crashcaught

import java.io.File

/**
 * The crash records ("tombstones") in TuyaCrash's log folder that wait to be sent: native crashes
 * and ANRs, which are written as the process dies and sent at the next start.
 */
object TombstoneManager {

    const val NATIVE_SUFFIX = ".native.crash"
    const val ANR_SUFFIX = ".anr.crash"

    @JvmStatic
    fun getNativeTombstones(): List<File> = list(NATIVE_SUFFIX)

    @JvmStatic
    fun getAnrTombstones(): List<File> = list(ANR_SUFFIX)

    @JvmStatic
    fun deleteTombstone(file: File): Boolean = file.delete()

    private fun list(suffix: String): List<File> {
        if (TuyaCrash.logDir.isEmpty()) {
            return emptyList()
        }
        val files = File(TuyaCrash.logDir).listFiles { f -> f.isFile && f.name.endsWith(suffix) }
        return files?.sortedBy { it.lastModified() } ?: emptyList()
    }
}
