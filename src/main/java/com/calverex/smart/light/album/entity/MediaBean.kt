/*
 * Parcelable album media entry whose data-class equality over all five fields drives the adapter's
 * content diff.
 */
package com.calverex.smart.light.album.entity

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class MediaBean(
    val name: String? = null,
    val mediaUri: Uri? = null,
    val mimeType: String? = null,
    val createTime: Long = 0L,
    val orientation: Int = 0,
) : MediaItem(), Parcelable
