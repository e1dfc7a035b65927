package com.calverex.smart.ai.markdown

import androidx.appcompat.widget.AppCompatTextView

class MarkdownView protected constructor() : AppCompatTextView(null) {

    /**
     * This must be assigned before either lazy is first read, because both initializers read it
     * inside invoke().
     */
    internal lateinit var clickListener: MarkdownClickListener

    private lateinit var previewMarkdownLazy: Lazy<MarkdownResult>

    private lateinit var appendMarkdownLazy: Lazy<MarkdownResult>

    /**
     * Built on first access only, so a view that only uses preview mode never builds this Markwon.
     */
    private val appendMarkdown: MarkdownResult
        get() = appendMarkdownLazy.value

    private val previewMarkdown: MarkdownResult
        get() = previewMarkdownLazy.value
}
