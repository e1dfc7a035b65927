package com.calverex.smart.ai.markdown.plugin

import android.graphics.Paint
import android.text.style.LineHeightSpan
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonVisitor
import org.commonmark.node.Node

/**
 * The gap between two blocks of an answer (paragraphs, lists, headings ...) is one empty line of
 * [lineHeight] pixels instead of a full text line. The height of the no-argument form is chosen here.
 */
class BlockLinePlugin @JvmOverloads constructor(private val lineHeight: Float = 10f) : AbstractMarkwonPlugin() {

    override fun configureVisitor(builder: MarkwonVisitor.Builder) {
        builder.blockHandler(object : MarkwonVisitor.BlockHandler {
            override fun blockStart(visitor: MarkwonVisitor, node: Node) {
                visitor.ensureNewLine()
            }

            override fun blockEnd(visitor: MarkwonVisitor, node: Node) {
                if (visitor.hasNext(node)) {
                    visitor.ensureNewLine()
                    val start = visitor.length()
                    visitor.forceNewLine()
                    visitor.setSpans(start, BlockLineSpan(lineHeight))
                }
            }
        })
    }

    /** Gives the empty line it covers the plugin's height. */
    private class BlockLineSpan(height: Float) : LineHeightSpan {
        private val height = height.toInt()

        override fun chooseHeight(
            text: CharSequence, start: Int, end: Int, spanstartv: Int, lineHeight: Int,
            fm: Paint.FontMetricsInt
        ) {
            fm.ascent = -height
            fm.top = -height
            fm.descent = 0
            fm.bottom = 0
        }
    }
}
