package com.calverex.smart.multimedia.qrcode.api.bean

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.calverex.smart.multimedia.R
import com.calverex.smart.multimedia.qrcode.android.CaptureActivity
import com.calverex.smart.multimedia.qrcode.api.ItemType
import com.calverex.smart.sdk.ThingBaseSdk

/**
 * A button under the scanner's view finder: its type, title and images (plain and selected) and
 * what a tap does. The album button opens the picture picker, the torch button switches the flash.
 */
class ScanActionItem(
    val type: ItemType,
    var actionHandler: ((Context, ScanActionItem) -> Unit)? = null
) {
    var title: String? = null
    var selectedTitle: String? = null
    var image: Bitmap? = null
    var selectedImage: Bitmap? = null
    var selected: Boolean = false

    object Builder {
        /** The item's title, and its image: a placeholder (the module has no art), a solid square that the button tints. */
        private fun ScanActionItem.shown(titleId: Int) = apply {
            title = ThingBaseSdk.getApplication().getString(titleId)
            image = BitmapFactory.decodeResource(ThingBaseSdk.getApplication().resources, R.drawable.action_placeholder)
        }

        @JvmStatic
        fun albumItem(): ScanActionItem = ScanActionItem(ItemType.Album) { context, _ ->
            (context as? CaptureActivity)?.openImagePicker()
        }.shown(R.string.album)

        @JvmStatic
        fun torchItem(): ScanActionItem = ScanActionItem(ItemType.Torch) { context, item ->
            if (context is CaptureActivity) {
                context.toggleFlash()
                item.selected = context.isFlashOn() ?: false
            }
        }.shown(R.string.torch)

        @JvmStatic
        fun keyboardItem(handler: (Context, ScanActionItem) -> Unit): ScanActionItem =
            ScanActionItem(ItemType.Keyboard, handler).shown(R.string.keyboard)
    }
}
