/*
 * A Fragment that forwards the request code of each activity result to an optional callback.
 */
package com.tuya.smart.album.utils

import android.content.Intent
import androidx.fragment.app.Fragment

class PermissionFragment : Fragment() {
    private var resultCallback: ((requestCode: Int) -> Unit)? = null

    fun setResultCallback(callback: ((requestCode: Int) -> Unit)?) {
        this.resultCallback = callback
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Without a callback the result is ignored, and resultCode and data are never passed on.
        resultCallback?.invoke(requestCode)
    }
}
