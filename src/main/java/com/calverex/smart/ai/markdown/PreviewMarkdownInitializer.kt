/*
 * Builds MarkdownView's clickable renderer on first lazy access and routes span taps to the view's
 * click listener.
 */
package com.calverex.smart.ai.markdown

import android.content.Context

/**
 * 预览Markdown初始化器
 * 支持超链接Span跳转
 */
internal class PreviewMarkdownInitializer(
    private val context: Context,
    private val view: MarkdownView
) : () -> MarkdownResult {

    override fun invoke(): MarkdownResult {
        return Markdown.createClickableMarkdown(context, view.clickListener)
    }

}
