// Stand-in for a video app's share SDK core (no registry serves it): that app is not on this device.
package com.tiktok.open.sdk.share

/** What a share carries. */
enum class MediaType {
    IMAGE, VIDEO
}
