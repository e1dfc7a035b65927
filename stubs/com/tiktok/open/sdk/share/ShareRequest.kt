// Stand-in for a video app's share SDK (no registry serves it): that app is not on this device, so
// ShareApi.share refuses before a request is sent (TikTokAppCheckUtil finds no build to share to).
package com.tiktok.open.sdk.share

import android.os.Bundle
import com.tiktok.open.sdk.share.model.MediaContent

private const val KEY_PREFIX = "_aweme_open_sdk_params_"

/** A share of pictures or videos by path; the bundle's key names are chosen here. */
data class ShareRequest(val mediaContent: MediaContent, val state: String? = null) {

    /** A share needs at least one media path. */
    fun validate(): Boolean = mediaContent.mediaPaths.isNotEmpty()

    fun toBundle(): Bundle = Bundle().apply {
        putInt(KEY_PREFIX + "type", 3)
        putString(KEY_PREFIX + "state", state)
        putString(KEY_PREFIX + "media_type", mediaContent.mediaType.name)
        putStringArrayList(KEY_PREFIX + "media_paths", mediaContent.mediaPaths)
    }
}

/** The video app's answer to a share, read from its result extras. */
fun fromBundle(bundle: Bundle): ShareResponse = ShareResponse(
    state = bundle.getString(KEY_PREFIX + "state"),
    errorCode = bundle.getInt(KEY_PREFIX + "error_code"),
    subErrorCode = if (bundle.containsKey(KEY_PREFIX + "sub_error_code")) bundle.getInt(KEY_PREFIX + "sub_error_code") else null,
    errorMsg = bundle.getString(KEY_PREFIX + "error_msg"),
    extras = bundle
)
