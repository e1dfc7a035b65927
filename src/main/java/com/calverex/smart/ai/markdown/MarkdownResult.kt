package com.calverex.smart.ai.markdown

import com.calverex.smart.ai.markdown.plugin.ClickSupportPlugin
import io.noties.markwon.Markwon

/**
 * Markdown创建结果
 * 包含 Markwon 实例和可选的 ClickSupportPlugin
 *
 * @property markwon 配置好的 Markwon 实例
 * @property clickPlugin 点击支持插件，仅在 createClickableMarkdown 时非空
 */
data class MarkdownResult(
    val markwon: Markwon,
    val clickPlugin: ClickSupportPlugin?
)
