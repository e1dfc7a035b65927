// Stand-in for a video app's share SDK core (no registry serves it): that app is not on this device.
package com.tiktok.open.sdk.share.model

import com.tiktok.open.sdk.share.MediaType

/** The pictures or videos to share, by path. */
data class MediaContent(val mediaType: MediaType, val mediaPaths: ArrayList<String>)
