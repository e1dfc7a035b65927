package com.calverex.smart.camera.middleware.utils

import android.net.Uri
import com.calverex.drawee.view.DecryptImageView
import java.io.File

/**
 * Shows a camera's cover in its image view, as IPCCoverImageUtil hands it over: a cloud URL, or a
 * local file path with a "_time" suffix that keeps each load apart; with a key the image is
 * decrypted first. A missing local file, or a failed load, shows the placeholder.
 */
object EncryptImageUtil {

    @JvmStatic
    fun showCoverImageAsync(coverUrl: String?, key: String?, view: DecryptImageView, placeholderRes: Int) {
        view.hierarchy.setPlaceholderImage(placeholderRes)
        view.hierarchy.setFailureImage(placeholderRes)
        if (coverUrl.isNullOrEmpty()) {
            view.setImageURI(null as Uri?)
            return
        }
        val keyBytes = key?.takeIf { it.isNotEmpty() }?.toByteArray()
        if (coverUrl.startsWith("/")) {
            val path = coverUrl.substringBeforeLast('_')
            val file = File(path)
            if (!file.isFile) {
                view.setImageURI(null as Uri?)
                return
            }
            view.setEncryptedImageURI(Uri.fromFile(file).toString(), keyBytes)
        } else {
            view.setEncryptedImageURI(coverUrl, keyBytes)
        }
    }
}
