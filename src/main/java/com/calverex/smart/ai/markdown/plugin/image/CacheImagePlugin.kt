package com.calverex.smart.ai.markdown.plugin.image

import android.util.LruCache
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.RenderProps
import io.noties.markwon.SpanFactory
import io.noties.markwon.image.AsyncDrawable
import io.noties.markwon.image.AsyncDrawableSpan
import io.noties.markwon.image.ImageProps
import io.noties.markwon.image.ImageSize
import java.lang.ref.WeakReference
import org.commonmark.node.Image

/**
 * 在图片下载完成后复用同一个 AsyncDrawable 实例
 */
internal class CacheImagePlugin(maxEntries: Int = 128) : AbstractMarkwonPlugin() {

    /**
     * Only weak references are kept, so an entry yields nothing once its drawable has been
     * collected.
     */
    private val cache: LruCache<String, WeakReference<AsyncDrawable>>

    init {
        cache = LruCache(maxEntries)
    }

    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {

        // retrieve default `Image` factory
        val defaultFactory = builder.getFactory(Image::class.java)
            ?: throw IllegalStateException(
                "ImagesPlugin must be registered before StableImageReusePlugin"
            )

        // set our custom factory
        builder.setFactory(Image::class.java, SpanFactory { config, props ->

            val url = ImageProps.DESTINATION.require(props) as String

            // it's safe to ask for the reference as we will check nullability
            val ref = cache[url]

            // A null here means either a cache miss or a collected drawable, and both fall through
            // to the default factory.
            val existingDrawable = ref?.get()

            if (existingDrawable != null) {
                // we have an existing drawable, no need to call factory, but we
                // need to construct correct AsyncDrawableSpan
                val size: ImageSize? = ImageProps.IMAGE_SIZE.get(props)
                // This flag is passed as the span's replacement-text-is-link argument.
                val align = ImageProps.REPLACEMENT_TEXT_IS_LINK.get(props)

                // Reusing the same AsyncDrawable lets an already loaded image show at once instead
                // of reloading.
                return@SpanFactory AsyncDrawableSpan(
                    config.theme(),
                    existingDrawable,
                    // center alignment
                    2,
                    align ?: false
                )
            }

            // Spans are cached only on a miss, so the first drawable created for a URL is the one
            // reused.
            val drawableSpan = defaultFactory.getSpans(config, props)

            if (drawableSpan is AsyncDrawableSpan) {
                cache.put(url, WeakReference(drawableSpan.drawable))

            } else if (drawableSpan is Array<*>) {
                // the factory may return several spans; cache the first drawable span
                val span = drawableSpan.firstOrNull { it is AsyncDrawableSpan }
                (span as? AsyncDrawableSpan)?.apply {
                    cache.put(url, WeakReference(drawable))
                }

            }

            return@SpanFactory drawableSpan
        })
    }
}
