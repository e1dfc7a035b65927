/*
 * Immutable value carrying one content Uri; equality follows that Uri.
 */
package com.calverex.smart.light.scene.plug.event

import android.net.Uri

data class LightAlbumEventModel(
    val uri: Uri
)
