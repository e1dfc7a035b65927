package com.calverex.smart.common.ktx.imageviewktx

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Shows the image at url (a web address or a local path) in this view, with placeholder (a
 * drawable id, 0 for none) while it loads and when it fails.
 */
@JvmOverloads
fun ImageView.loadImage(url: String?, placeholder: Int = 0) {
    val request = Glide.with(this).load(url)
    if (placeholder != 0) {
        request.placeholder(placeholder).error(placeholder).into(this)
    } else {
        request.into(this)
    }
}

fun ImageView.load(url: String?) = loadImage(url)

/** Shows the drawable resId in this view. */
fun ImageView.loadImage(resId: Int) {
    Glide.with(this).load(resId).into(this)
}

/** What a load shows while it runs (placeHolderResId) and when the source is empty (fallbackResId); 0 for none. */
class ImageLoadOptions {
    var placeHolderResId: Int = 0
    var fallbackResId: Int = 0
}

/** Loads source (a web address, a local path or a drawable id) with the given options. */
fun ImageView.load(source: Any?, options: ImageLoadOptions.() -> Unit) {
    val loadOptions = ImageLoadOptions().apply(options)
    var request = Glide.with(this).load(source)
    if (loadOptions.placeHolderResId != 0) {
        request = request.placeholder(loadOptions.placeHolderResId).error(loadOptions.placeHolderResId)
    }
    if (loadOptions.fallbackResId != 0) {
        request = request.fallback(loadOptions.fallbackResId)
    }
    request.into(this)
}
