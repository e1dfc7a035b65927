package com.calverex.smart.ai.markdown.plugin.image

import io.noties.markwon.MarkwonPlugin

/** 图片显示: an answer's `![](url)` pictures are loaded by Glide from [store] (markwon's image-glide module). */
object GlideImagesPlugin {

    @JvmStatic
    fun create(store: io.noties.markwon.image.glide.GlideImagesPlugin.GlideStore): MarkwonPlugin =
        io.noties.markwon.image.glide.GlideImagesPlugin.create(store)
}
