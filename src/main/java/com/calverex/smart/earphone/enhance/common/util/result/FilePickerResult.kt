package com.calverex.smart.earphone.enhance.common.util.result

import android.net.Uri

/**
 * File picker result model
 * Unified result handling for file selection operations
 */
sealed class FilePickerResult {
    /**
     * User successfully selected one or more files
     */
    data class Success(val uris: List<Uri>) : FilePickerResult()

    /**
     * User cancelled the file selection
     */
    data object Cancelled : FilePickerResult()

    /**
     * File selection failed with error
     */
    data class Error(val code: Int, val message: String) : FilePickerResult()
}
