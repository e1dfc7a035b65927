/*
 * Keeps one FormatConvert per target file and resolves the app's internal "earphone" folder and
 * external audio folder once, at construction. Callers register a file with its FileProperty,
 * which creates and initializes a converter, then fetch it with getConverter using the same File
 * key. configure re-initializes an entry that already exists and does nothing for an unregistered
 * file.
 */
package com.calverex.smart.earphone.enhance.common.base

import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.common.api.FileProperty
import com.calverex.stencil.app.GlobalConfig
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

open class BaseFileCreator {


    /**
     * File keys compare by path string, so a relative path and an absolute path to the same file
     * are different entries.
     */
    private val converters = mutableMapOf<File, FormatConvert>()
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    var isEnabled = GlobalConfig.DEBUG
        private set

    /**
     * Null when the folder is missing and mkdirs fails.
     */
    var earphoneDir: File? = createEarphoneDir()
        private set

    var localAudioDir: File? = createLocalAudioDir()
        private set

    fun createEarphoneDir(): File? {
        val rootDir = MicroContext.getApplication().filesDir
        val targetDir = File(rootDir, "earphone")
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            return null
        }
        return targetDir
    }

    private fun createLocalAudioDir(): File? {
        val rootDir = MicroContext.getApplication().getExternalFilesDir("LocalAudioFiles")
        // getExternalFilesDir may return null when external storage is unavailable.
        return rootDir
    }

    fun getConverter(file: File): FormatConvert? = converters[file]


    fun register(file: File, fileProperty: FileProperty) {
        // A new converter replaces any earlier entry for this file before it is initialized.
        converters[file] = FormatConvert()
        configure(file, fileProperty)
    }


    fun configure(file: File, fileProperty: FileProperty) {
        converters[file]?.initialize(fileProperty)
    }



}
