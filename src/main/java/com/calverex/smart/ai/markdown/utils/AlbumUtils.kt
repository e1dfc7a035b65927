package com.calverex.smart.ai.markdown.utils

import android.content.Context
import java.io.File

/**
 * Puts a picture file into the phone's album through the app's album helper
 * (`com.calverex.stencil.utils.AlbumUtils`); [deleteSource] removes the file once it is copied.
 */
internal object AlbumUtils {

    /** The album entry's address, or null when the picture could not be saved. */
    @JvmStatic
    fun saveToAlbum(context: Context, path: String, mimeType: String, deleteSource: Boolean): String? {
        val entry = com.calverex.stencil.utils.AlbumUtils.getInstance().saveToAlbum(path, mimeType) ?: return null
        if (deleteSource) File(path).delete()
        return entry.toString()
    }
}
