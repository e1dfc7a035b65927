package com.calverex.smart.multimedia.qrcode.api.bean

import android.content.Context
import android.graphics.Bitmap
import com.calverex.smart.multimedia.qrcode.android.CaptureActivity
import com.calverex.smart.multimedia.qrcode.api.ItemType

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
        @JvmStatic
        fun albumItem(): ScanActionItem = ScanActionItem(ItemType.Album) { context, _ ->
            (context as? CaptureActivity)?.openImagePicker()
        }

        @JvmStatic
        fun torchItem(): ScanActionItem = ScanActionItem(ItemType.Torch) { context, item ->
            if (context is CaptureActivity) {
                context.toggleFlash()
                item.selected = context.isFlashOn() ?: false
            }
        }

        @JvmStatic
        fun keyboardItem(handler: (Context, ScanActionItem) -> Unit): ScanActionItem =
            ScanActionItem(ItemType.Keyboard, handler)
    }
}
