/*
 * Holds the parameters of one download and works out the target file name and full path from them.
 */
package com.zenlanex.smart.gzlminiapp.core.download

import java.io.File
import java.util.concurrent.ExecutorService

/**
 * The class to specify download parameters.
 */
data class DownloadSpec(

    val url: String,

    val destDir: String,

    val destFileName: String? = null,

    val headers: Map<String, String>? = null,

    val overwrite: Boolean = true,

    val executorService: ExecutorService? = null,

    val timeout: Long = 0L,
) {

    /**
     * Without destFileName this uses the text after the last slash, so url a/b/pkg.zip gives
     * pkg.zip.
     */
    val fileName: String get() = destFileName ?: url.substringAfterLast('/')

    val destPath: String get() = destDir + File.separator + fileName

    companion object
}
