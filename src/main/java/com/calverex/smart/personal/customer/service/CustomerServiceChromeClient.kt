package com.calverex.smart.personal.customer.service

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.calverex.smart.jsbridge.client.ThingChromeClient
import com.calverex.smart.jsbridge.runtime.HybridContext

/**
 * The customer service chat's chrome client: a file input of the chat page opens the system's
 * media picker (the launcher its fragment registers), and the picked image or video goes back to
 * the page.
 */
class CustomerServiceChromeClient(context: HybridContext?) : ThingChromeClient(context) {

    private var mediaPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    fun setMediaPickerLauncher(launcher: ActivityResultLauncher<PickVisualMediaRequest>) {
        mediaPickerLauncher = launcher
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        val launcher = mediaPickerLauncher ?: return false
        // A chooser still open gets no file, as the page asks anew.
        this.filePathCallback?.onReceiveValue(null)
        this.filePathCallback = filePathCallback
        launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
        return true
    }

    /** The picker's answer: the picked media, or null when the user picked nothing. */
    fun onMediaSelected(uri: Uri?) {
        filePathCallback?.onReceiveValue(uri?.let { arrayOf(it) })
        filePathCallback = null
    }
}
