package com.calverex.smart.ai.markdown.plugin.tab.recycler

import android.content.Context
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonPlugin
import org.commonmark.ext.gfm.tables.TablesExtension
import org.commonmark.parser.Parser

/**
 * Parses an answer's GitHub tables into table blocks and leaves their drawing to [TableEntry]'s
 * rows; a cell renders as its plain content.
 */
class TableEntryPlugin private constructor() : AbstractMarkwonPlugin() {

    override fun configureParser(builder: Parser.Builder) {
        builder.extensions(setOf(TablesExtension.create()))
    }

    companion object {
        /** [context] is the caller's; cells are views inflated in the list's own context. */
        @JvmStatic
        fun create(@Suppress("UNUSED_PARAMETER") context: Context): MarkwonPlugin = TableEntryPlugin()
    }
}
