/*
 * Builds MarkdownView's read-only renderer on first lazy access. It reads view.clickListener at
 * that moment, so that field must already be set.
 */
package com.calverex.smart.ai.markdown

import android.content.Context

/**
 * 基础Markdown初始化器
 *
 * 通过 Markdown.createBasicMarkdown 创建 MarkdownResult
 */
internal class AppendMarkdownInitializer(
    private val context: Context,
    private val view: MarkdownView
) : () -> MarkdownResult {

    override fun invoke(): MarkdownResult {
        return Markdown.createBasicMarkdown(context, view.clickListener)
    }

}
