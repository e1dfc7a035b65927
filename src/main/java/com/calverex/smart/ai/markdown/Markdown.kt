/*
 * Builds two Markwon configurations and returns each one in a MarkdownResult with its optional
 * click plugin. Both register Glide image loading through GifGlideStore, CacheImagePlugin,
 * autolinking, HTML, strikethrough, task lists, BlockLinePlugin and a theme plugin that sets the
 * block margin. The clickable configuration also registers TablePlugin and a ClickSupportPlugin
 * built from the given listener, and it uses a block margin of 15 instead of 10. Each call creates
 * a fresh Markwon and fresh plugins, and MarkdownView keeps the results in lazy values.
 */
package com.calverex.smart.ai.markdown

import android.content.Context
import com.bumptech.glide.Glide
import com.calverex.smart.ai.markdown.plugin.BlockLinePlugin
import com.calverex.smart.ai.markdown.plugin.ClickSupportPlugin
import com.calverex.smart.ai.markdown.plugin.LinkifyPlugin
import com.calverex.smart.ai.markdown.plugin.StrikethroughPlugin
import com.calverex.smart.ai.markdown.plugin.html.HtmlPlugin
import com.calverex.smart.ai.markdown.plugin.image.CacheImagePlugin
import com.calverex.smart.ai.markdown.plugin.image.GifGlideStore
import com.calverex.smart.ai.markdown.plugin.image.GlideImagesPlugin
import com.calverex.smart.ai.markdown.plugin.tab.TablePlugin
import com.calverex.smart.ai.markdown.plugin.tasklist.TaskListPlugin
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.core.MarkwonTheme

/**
 * Markdown渲染器创建者
 * 负责创建和配置 Markwon 实例
 */
object Markdown {
    
    /**
     * 创建基础Markdown（只读模式）
     * 用于AppendMarkdownInitializer
    */
    @JvmStatic
    fun createBasicMarkdown(context: Context, clickListener: OnSpanClickListener): MarkdownResult {
        // No ClickSupportPlugin is registered here, so clickPlugin is null and callers must treat
        // it as optional.
        return MarkdownResult(
            markwon = Markwon.builder(context)
                // 图片显示
                .usePlugin(GlideImagesPlugin.create(GifGlideStore(Glide.with(context))))
                .usePlugin(CacheImagePlugin())
                // 链接识别 (自动将字符串变为可点击)
                .usePlugin(LinkifyPlugin.create())
                // 配置hmltags
                .usePlugin(HtmlPlugin.create())
                // 支持删除线
                .usePlugin(StrikethroughPlugin.create())
                // 支持任务列表
                .usePlugin(TaskListPlugin.create(context))
                .usePlugin(BlockLinePlugin())
                // 主题配置
                .usePlugin(object : AbstractMarkwonPlugin() {
                    override fun configureTheme(builder: MarkwonTheme.Builder) {
                        // blockMargin takes a pixel value, not dp, so the same number looks
                        // narrower on denser screens.
                        builder.blockMargin(10)
                    }
                })
                .build(),
            clickPlugin = null
        )
    }
    
    /**
     * 创建可交互Markdown（可点击模式）
     * 用于PreviewMarkdownInitializer等场景
     */
    @JvmStatic
    fun createClickableMarkdown(context: Context, clickListener: OnSpanClickListener): MarkdownResult {
        // The plugin is kept in a local so that the same instance handles clicks inside this
        // Markwon and is also returned to the caller.
        val clickPlugin = ClickSupportPlugin(clickListener)
        return MarkdownResult(
            markwon = Markwon.builder(context)
                // 图片显示
                .usePlugin(GlideImagesPlugin.create(GifGlideStore(Glide.with(context))))
                .usePlugin(CacheImagePlugin())
                // 链接识别 (自动将字符串变为可点击)
                .usePlugin(LinkifyPlugin.create())
                // 支持表格
                .usePlugin(TablePlugin.create(context))
                // 支持删除线
                .usePlugin(StrikethroughPlugin.create())
                // 配置hmltags
                .usePlugin(HtmlPlugin.create())
                // 支持任务列表
                .usePlugin(TaskListPlugin.create(context))
                // Span点击支持
                .usePlugin(clickPlugin)
                .usePlugin(BlockLinePlugin())
                // 主题配置
                .usePlugin(object : AbstractMarkwonPlugin() {
                    override fun configureTheme(builder: MarkwonTheme.Builder) {
                        // 15 pixels, wider than the read-only renderer's 10.
                        builder.blockMargin(15)
                    }
                })
                .build(),
            clickPlugin = clickPlugin
        )
    }
}
