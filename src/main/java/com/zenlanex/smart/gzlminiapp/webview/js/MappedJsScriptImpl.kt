/*
 * Exposes a script file and its compiled-code cache as read-only memory-mapped buffers instead of
 * copying them into arrays. Each getter maps its file on first use and keeps the buffer until
 * setCachedCode clears both, after which the next calls map again. The cache file is located
 * through cachePathFinder and rewritten by setCachedCode, which skips empty data and removes a
 * directory standing at the path.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.MappedJsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

class MappedJsScriptImpl(
    private val scriptFile: File,
    private val cachePathFinder: PathFinder?
) : MappedJsScript, Loggable by Tag("MappedJsScriptImpl") {

    private var scriptBuffer: ByteBuffer? = null
    private var cacheBuffer: ByteBuffer? = null

    override fun getScriptPath(): String = scriptFile.absolutePath

    /**
     * Maps the whole file from offset zero, and the mapping stays usable after use closes the
     * channel and file. Any exception, such as a missing file, is logged and returns null, so
     * nothing is memoized.
     */
    private fun mapFile(file: File): ByteBuffer? {
        try {
            RandomAccessFile(file, "r").use { accessFile ->
                accessFile.channel.use { fileChannel ->
                    val fileSize = fileChannel.size()
                    val buffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileSize)
                    return buffer
                }
            }
        } catch (e: Exception) {
            if (isLoggable(LogType.E)) {
                errorWithException(e, "Mapping file failed:")
            }
        }
        return null
    }

    private fun writeCachedCode(data: ByteArray) {
        // With empty data the old cache file stays, and since setCachedCode has already cleared
        // the buffers, that old file is mapped again.
        if (data.isEmpty()) return
        val path = cachePathFinder?.getPath() ?: return
        val file = File(path)
        try {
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

    override fun getCacheBuffer(): ByteBuffer? {
        val path = cachePathFinder?.getPath() ?: return null
        val file = File(path)
        // Existence is checked on every call, so a deleted cache file yields null even while a
        // buffer is still held.
        if (!file.exists()) {
            return null
        }
        return cacheBuffer ?: mapFile(file)?.also {
            cacheBuffer = it
        }
    }

    override fun getScriptBuffer(): ByteBuffer? =
        scriptBuffer ?: mapFile(scriptFile)?.also {
            scriptBuffer = it
        }

    // Releases the mapped script and cache buffers and rewrites the cache file
    override fun setCachedCode(cachedCode: ByteArray) {
        // Clearing the buffers makes the next getScriptBuffer and getCacheBuffer map the files
        // again.
        scriptBuffer = null
        cacheBuffer = null
        writeCachedCode(cachedCode)
    }
}
