package com.tiktok.open.sdk.share

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import com.tiktok.open.sdk.core.appcheck.TikTokAppCheckUtil
import com.tiktok.open.sdk.share.model.MediaContent

/**
 * Feature: Share API
 */
class ShareApi(private val activity: Activity) {

    /**
     * Parse a [ShareResponse] from the given intent
     *
     * @param data Activity result intent from TikTok share call
     * @return An instance of [ShareResponse] parsed from the intent extectras
     */
    fun parseResponse(data: Intent?): ShareResponse? {
        val extras = data?.extras
        // getInt returns 0 for a missing key, so an absent type is rejected like any other non-4
        // value.
        val typeInt = extras?.getInt("_aweme_open_sdk_params_type")

        // 4 matches ShareResponse.type. Any other response type yields null.
        return if (extras != null && typeInt == 4) {
            fromBundle(extras)
        } else {
            null
        }
    }

    /**
     * Start share process
     *
     * @param request Share parameters for the share process [see: ShareRequest]
     * @return true if request was processed
     */
    fun share(request: ShareRequest): Boolean {
        // Null means TikTok is not installed. The package name it returns is used for the explicit
        // component.
        val checkResult = TikTokAppCheckUtil.isTikTokInstalled(activity)
        return if (checkResult == null) {
            // if TikTok is not installed, return false
            false
        } else {
            startShareActivity(request, checkResult.packageName)
        }
    }

    // Prepare package, class, extras, mime type, and action. Then launch the
    // native share activity.
    private fun startShareActivity(
        request: ShareRequest,
        packageName: String
    ): Boolean {
        // An invalid request fails here, before any intent is built or launched.
        if (!request.validate()) {
            return false
        }

        val intent = Intent().apply {
            setComponent(
                ComponentName(
                    packageName,
                    "com.ss.android.ugc.aweme.share.SystemShareActivity"
                )
            )
            putExtras(request.toBundle())
            type = mimeType(request.mediaContent)
            action = action(request.mediaContent)
        }

        // Launch failures are reported as false instead of being thrown to the caller.
        return try {
            activity.startActivityForResult(intent, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun action(mediaContent: MediaContent): String {
        // More than one path uses SEND_MULTIPLE. Zero or one path uses SEND.
        return if (mediaContent.mediaPaths.size > 1) {
            Intent.ACTION_SEND_MULTIPLE
        } else {
            Intent.ACTION_SEND
        }
    }

    private fun mimeType(mediaContent: MediaContent): String {
        // Every non-image media type is sent as video.
        return when (mediaContent.mediaType) {
            MediaType.IMAGE -> "image/*"
            else -> "video/*"
        }
    }

}
