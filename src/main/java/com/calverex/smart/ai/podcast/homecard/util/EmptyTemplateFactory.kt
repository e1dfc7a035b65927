/*
 * Builds the fixed three-item placeholder list for the empty state: book, news and custom theme,
 * each with a localized title, a description and an image.
 */
package com.calverex.smart.ai.podcast.homecard.util

import android.content.Context
import com.calverex.smart.ai.podcast.R
import com.calverex.smart.ai.podcast.bean.EmptyTemplateItem
import com.calverex.smart.ai.podcast.bean.EmptyTemplateType

/**
 * 空模板工厂，负责生成空状态占位数据
 */
internal object EmptyTemplateFactory {

    /**
     * A new list is built on each call, with strings resolved against the given context.
     */
    fun createEmptyTemplates(context: Context): List<EmptyTemplateItem> = listOf(
        EmptyTemplateItem(
            EmptyTemplateType.LISTEN_BOOK,
            context.getString(R.string.ai_podcast_book),
            context.getString(R.string.ai_podcast_book_desc),
            R.drawable.ai_podcast_empty_book
        ),
        EmptyTemplateItem(
            EmptyTemplateType.LISTEN_NEWS,
            context.getString(R.string.ai_podcast_news),
            context.getString(R.string.ai_podcast_news_desc),
            R.drawable.ai_podcast_empty_news
        ),
        EmptyTemplateItem(
            EmptyTemplateType.CUSTOM,
            context.getString(R.string.ai_podcast_custom_theme),
            context.getString(R.string.ai_podcast_custom_theme_desc),
            R.drawable.ai_podcast_empty_custom
        )
    )
}
