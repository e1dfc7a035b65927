package com.calverex.smart.gallerypick.preview.listener

import android.app.Activity
import com.calverex.smart.gallerypick.bean.PhotoInfo

/**
 * Hears a tap on one of the actions that the gallery preview shows under a photo.
 */
interface IPreviewItemClickListener {
    fun onActionItemClick(context: Activity, position: Int, photoInfo: PhotoInfo)
}
