/*
 * Serves a script file and a compiled-code cache, both read lazily from disk and kept in memory
 * after the first read. The cache file is found through cachePathFinder, and an absent or
 * unreadable one is reported as null. setCachedCode replaces the in-memory cache and then writes
 * it to disk, while read and write failures are logged rather than thrown.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.FileJsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class JsScriptImpl(
    scriptFile: File,
    private val cachePathFinder: PathFinder?,
) : FileJsScript, Loggable by Tag("JsScriptImpl") {

    private val scriptFile = scriptFile

    /**
     * Null means not yet read, and an empty string from a missing or unreadable script is memoized
     * too, so the file is not tried again.
     */
    private var cachedScript: String? = null
    private var cachedCode: ByteArray? = null

    /**
     * Reads the whole cache file on each access, and a null finder, a null path, a missing file or
     * an IOException all yield the shared EMPTY_BYTES instance.
     */
    private val cachedBytes: ByteArray
        get() {
            val path = cachePathFinder?.getPath() ?: return EMPTY_BYTES
            val file = File(path)
            if (!file.exists()) {
                if (isLoggable(LogType.V)) {
                    verbose("Cached code file<${scriptFile.absolutePath}> does not exist")
                }
                return EMPTY_BYTES
            }
            return try {
                FileInputStream(file).use { input ->
                    input.readBytes()
                }
            } catch (e: IOException) {
                if (isLoggable(LogType.E)) {
                    errorWithException(e, "Read cached code failed:")
                }
                EMPTY_BYTES
            }
        }

    private fun readScript(): String {
        if (!scriptFile.exists()) {
            if (isLoggable(LogType.W)) {
                warn("Script file<${scriptFile.absolutePath}> does not exist")
            }
            return ""
        }
        return try {
            FileInputStream(scriptFile).bufferedReader().use { reader ->
                reader.readText()
            }
        } catch (e: IOException) {
            if (isLoggable(LogType.E)) {
                errorWithException(e, "Read script content failed:")
            }
            ""
        }
    }

    private fun writeCachedCode(data: ByteArray) {
        // Empty data is never written, so an earlier cache file stays in place.
        if (data.isEmpty()) return
        val path = cachePathFinder?.getPath() ?: return
        val file = File(path)
        try {
            // A directory at the cache path would block the file, and delete only succeeds on an
            // empty directory, otherwise the write is abandoned.
            if (file.isDirectory) {
                val success = file.delete()
                if (!success) return
            }
            if (!file.exists()) {
                val folder = file.parentFile
                if (folder != null) {
                    folder.mkdirs()
                }
                val creation = file.createNewFile()
                if (!creation) return
            }
            FileOutputStream(file).use { output ->
                output.write(data)
            }
        } catch (e: IOException) {
            if (isLoggable(LogType.E)) {
                errorWithException(e, "Write cached code failed:")
            }
        }
    }

    override fun getScriptContent(): String =
        cachedScript ?: readScript().also { cachedScript = it }

    override fun getCachedCode(): ByteArray? {
        // Arrays compare by identity here, so only the shared EMPTY_BYTES instance becomes null,
        // while an empty array passed to setCachedCode is returned as it is.
        if (cachedCode == null) {
            // Loaded once, so later calls reuse this array even if the file changes on disk.
            cachedCode = cachedBytes
        }
        // EMPTY_BYTES marks a missing or unreadable cache file
        return if (cachedCode != EMPTY_BYTES) cachedCode else null
    }

    override fun setCachedCode(cachedCode: ByteArray) {
        // Memory is updated before the write, so getCachedCode returns these bytes even when
        // writing fails.
        this.cachedCode = cachedCode
        writeCachedCode(cachedCode)
    }

    override fun getScriptPath(): String = scriptFile.absolutePath

    companion object {
        private val EMPTY_BYTES = ByteArray(0)
    }
}
