// Stand-in for a video app's share SDK core (no registry serves it): that app is not on this device.
package com.tiktok.open.sdk.core.model

import android.os.Bundle

class Base {
    /** What the video app answers to a request of this app. */
    abstract class Response {
        abstract val errorCode: Int
        abstract val subErrorCode: Int?
        abstract val errorMsg: String?
        abstract val extras: Bundle?
        abstract val type: Int
    }
}
