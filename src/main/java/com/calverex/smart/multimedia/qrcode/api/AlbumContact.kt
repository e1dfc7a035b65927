/*
 * Activity result contract that opens a picker with ACTION_PICK and returns the Uri of the chosen
 * item.
 */
package com.calverex.smart.multimedia.qrcode.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

class AlbumContact: ActivityResultContract<String?, Uri?>() {
    override fun createIntent(context: Context, input: String?): Intent {
        return Intent(Intent.ACTION_PICK).apply {
            // A non-null input sets the intent's MIME type, and a null input leaves the type
            // unset.
            input?.let { type = it }
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // Returns null when the user cancels or when no intent comes back.
        return if (intent != null && resultCode == Activity.RESULT_OK) {
            intent.data
        } else {
            null
        }
    }
}
