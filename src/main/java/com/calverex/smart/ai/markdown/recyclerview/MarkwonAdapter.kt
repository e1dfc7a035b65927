package com.calverex.smart.ai.markdown.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonReducer
import org.commonmark.node.Node

/**
 * The answer list's adapter: one row a markdown block (the nodes that a [MarkwonReducer] cuts a
 * parsed answer into), each drawn by the [Entry] registered for its node class, the default entry
 * for any other node. Lists are handed in with `submitList`.
 */
abstract class MarkwonAdapter : ListAdapter<Node, MarkwonAdapter.Holder>(SAME_NODE) {

    open class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /** Makes ([createHolder]) and fills ([bindHolder]) the row of one kind of block. */
    abstract class Entry<N : Node, H : Holder> {
        abstract fun createHolder(inflater: LayoutInflater, parent: ViewGroup): H

        abstract fun bindHolder(markwon: Markwon, holder: H, node: N)
    }

    class Builder internal constructor(private val defaultEntry: Entry<out Node, out Holder>) {
        private val entries = LinkedHashMap<Class<out Node>, Entry<out Node, out Holder>>()
        private var reducer: MarkwonReducer = MarkwonReducer.directChildren()

        /** The entry that draws blocks of [type]. */
        fun <N : Node> include(type: Class<N>, entry: Entry<N, out Holder>): Builder {
            entries[type] = entry
            return this
        }

        /** What cuts a parsed answer into blocks. */
        fun reducer(reducer: MarkwonReducer): Builder {
            this.reducer = reducer
            return this
        }

        fun build(markwon: Markwon): MarkwonAdapter = MarkwonAdapterImpl(markwon, reducer, defaultEntry, entries)
    }

    companion object {
        /** A block row is kept while its node is the same object; a re-parsed block is drawn again. */
        private val SAME_NODE = object : DiffUtil.ItemCallback<Node>() {
            override fun areItemsTheSame(oldItem: Node, newItem: Node): Boolean =
                oldItem.javaClass == newItem.javaClass

            override fun areContentsTheSame(oldItem: Node, newItem: Node): Boolean = oldItem === newItem
        }

        @JvmStatic
        fun builder(defaultEntry: Entry<out Node, out Holder>): Builder = Builder(defaultEntry)
    }
}
