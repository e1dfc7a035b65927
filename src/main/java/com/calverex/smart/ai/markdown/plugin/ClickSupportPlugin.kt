/*
 * Markwon plugin that forwards link taps and image taps to an OnSpanClickListener. Links go
 * through the configuration's link resolver. Images get a ClickableSpan appended to the spans from
 * the Image factory that is already registered. Each image click passes the tapped URL together
 * with the list of every image URL rendered so far.
 */
package com.calverex.smart.ai.markdown.plugin

import android.text.style.ClickableSpan
import android.view.View
import com.calverex.smart.ai.markdown.OnSpanClickListener
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.RenderProps
import io.noties.markwon.SpanFactory
import io.noties.markwon.image.ImageProps
import org.commonmark.node.Image

class ClickSupportPlugin(val clickListener: OnSpanClickListener) : AbstractMarkwonPlugin() {
    private val links = arrayListOf<String>()
    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
        // With no Image factory registered yet, images are left as they are and get no click span,
        // so the factory must be set up before this runs.
        val inner = builder.getFactory(Image::class.java) ?: return
        val wrapped = SpanFactory { config, props ->
            buildImageSpans(inner, config, props)
        }
        builder.setFactory(Image::class.java, wrapped)
    }

    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
        builder.linkResolver { widget, link ->
            clickListener.onLinkClick(widget, link)
        }
    }

    private fun buildImageSpans(inner: SpanFactory, config: MarkwonConfiguration, props: RenderProps): Any? {
        val base = inner.getSpans(config, props)
        val url = ImageProps.DESTINATION.require(props) as String
        // The list only grows: it is never cleared, and a URL rendered twice is added twice.
        links.add(url)

        val click = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickListener.onImageClick(widget, url, links)
            }
        }

        return when (base) {
            is Array<*> -> {
                base.toMutableList().apply { add(click) }.toTypedArray()
            }
            else -> {
                arrayOf(base, click)
            }
        }
    }
}
