/*
 * A text view that owns its span click listener and two lazily built renderers: a clickable
 * preview renderer and a read-only append renderer. The listener is assigned first in init because
 * both initializers read it when their lazy values are resolved.
 */
package com.calverex.smart.ai.markdown

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MarkdownView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    internal lateinit var clickListener: MarkdownClickListener

    private lateinit var previewMarkdownLazy: Lazy<MarkdownResult>

    private lateinit var appendMarkdownLazy: Lazy<MarkdownResult>

    /**
     * Both getters build the renderer on first read and reuse it afterwards. Kotlin's default lazy
     * synchronizes that first build.
     */
    private val appendMarkdown: MarkdownResult
        get() = appendMarkdownLazy.value

    private val previewMarkdown: MarkdownResult
        get() = previewMarkdownLazy.value

    init {
        clickListener = MarkdownClickListener(this, context)
        previewMarkdownLazy = lazy(PreviewMarkdownInitializer(context, this))
        appendMarkdownLazy = lazy(AppendMarkdownInitializer(context, this))
    }
}
