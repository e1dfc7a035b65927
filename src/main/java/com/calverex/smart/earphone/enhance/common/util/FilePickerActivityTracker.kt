package com.calverex.smart.earphone.enhance.common.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.calverex.smart.earphone.enhance.common.util.result.FilePickerResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.take

/**
 * Holds what the audio file picker returned (handed on through the import service's activity
 * result) until the import that is waiting for it collects it.
 */
object FilePickerActivityTracker {
    private val result = MutableStateFlow<FilePickerResult?>(null)

    /** The picked files (one, or several through the clip data), a cancel, or an error. */
    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            result.value = FilePickerResult.Cancelled
            return
        }
        val uris = mutableListOf<Uri>()
        val clip = data?.clipData
        if (clip != null) {
            for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let { uris.add(it) }
        } else {
            data?.data?.let { uris.add(it) }
        }
        result.value = if (uris.isEmpty()) {
            FilePickerResult.Error(0, "No file selected")
        } else {
            FilePickerResult.Success(uris)
        }
    }

    /** Forgets the last result, so that results() waits for the next pick. */
    fun reset() {
        result.value = null
    }

    /**
     * The next pick's result, once: the import that waits for it ends its collection with it, so a
     * later pick reaches only the import that asked for it (AudioImportManager keeps one live).
     */
    fun results(): Flow<FilePickerResult> = result.filterNotNull().take(1)
}
