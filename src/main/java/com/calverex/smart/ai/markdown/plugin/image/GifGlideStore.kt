package com.calverex.smart.ai.markdown.plugin.image

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.Target
import io.noties.markwon.image.AsyncDrawable
import io.noties.markwon.image.glide.GlideImagesPlugin

/**
 * Loads an answer's picture by its address with [requestManager]. Glide hands a GIF back as an
 * animated drawable, which the markdown image span starts.
 */
class GifGlideStore(private val requestManager: RequestManager) : GlideImagesPlugin.GlideStore {

    override fun load(drawable: AsyncDrawable): RequestBuilder<Drawable> =
        requestManager.load(drawable.destination)

    override fun cancel(target: Target<*>) {
        requestManager.clear(target)
    }
}
