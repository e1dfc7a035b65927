/*
 * Builds file paths inside a shared save directory for light-group icon images and turns files
 * into URIs that other components can open. getSaveDir supplies the directory prefix that both
 * path helpers append a file name to, and createSaveDir should run before anything is written
 * there.
 */
package com.calverex.smart.light.album.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import com.calverex.commonFileProvider.ThingUniFileProvider
import com.calverex.stencil.provider.ThingGWDetailContentProvider
import com.calverex.stencil.utils.StorageUtil
import java.io.File

object CameraFileUtils {

    @JvmStatic
    fun getFileUri(context: Context?, fileSave: File): Uri {
        // Starts from a file URI and switches to the provider's content URI only on API 24 and
        // above, and only when a non-null context has an external cache directory.
        var fileUri: Uri = Uri.fromFile(fileSave)
        if (context?.externalCacheDir != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = ThingUniFileProvider.getUriForFile(context, fileSave)
            }
        }
        return fileUri
    }

    @JvmStatic
    fun getCropIconPath(time: Long): String {
        // The timestamp in the name gives each crop result its own file.
        return "${getSaveDir()}light-group-icon-crop-$time.jpg"
    }

    @JvmStatic
    fun getGroupIconPath(): String {
        return "${getSaveDir()}light-group-icon.jpg"
    }

    @JvmStatic
    fun getSaveDir(): String {
        return "${StorageUtil.getStoragePath()}${ThingGWDetailContentProvider.DIR_NAME}${File.separator}"
    }

    @JvmStatic
    fun createSaveDir(): Boolean {
        val savePhotoFile = File(getSaveDir())
        if (!savePhotoFile.exists()) {
            savePhotoFile.mkdir()
            // Returns true at once when anything already exists at the path.
            return savePhotoFile.mkdirs() || savePhotoFile.isDirectory
        }
        return true
    }
}
