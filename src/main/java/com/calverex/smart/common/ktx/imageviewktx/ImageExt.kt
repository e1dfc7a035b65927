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
