/*
 * Finds and unpacks files on disk. One helper returns the first regular file with a given suffix
 * directly inside a directory. The other creates the target directory if needed and returns the
 * result of ThingTarUtils.unTar.
 */
package com.calverex.smart.ai.image.generation

import com.calverex.smart.base.utils.ThingTarUtils
import java.io.File

object Utils {

    @JvmStatic
    fun findFirstFileByExtension(directoryPath: String, extension: String): File? {
        val file = File(directoryPath)
        if (!file.exists() || !file.isDirectory) {
            return null
        }

        // Only one level is scanned, in listFiles order, and names starting with "._" are skipped.
        // If listFiles returns null, the method returns null.
        file.listFiles()?.forEach { fileItem ->
            if (fileItem.isFile && fileItem.name.endsWith(extension) && !fileItem.name.startsWith("._")) {
                return fileItem
            }
        }
        return null
    }

    @JvmStatic
    fun extractTarArchive(compressFilePath: String?, targetDirPath: String): Boolean {
        val targetDir = File(targetDirPath)
        if (!targetDir.exists()) {
            targetDir.mkdirs()
        }
        return ThingTarUtils.unTar(compressFilePath, targetDirPath)
    }

}
