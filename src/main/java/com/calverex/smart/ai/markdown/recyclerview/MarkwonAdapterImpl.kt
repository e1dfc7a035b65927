/*
 * Maps each block node to a view type by its exact class. The registered classes take the indexes
 * 0 to n-1 in the builder's insertion order, and the default entry takes n. The same index then
 * picks the entry that creates the holder and the one that binds it.
 */
package com.calverex.smart.ai.markdown.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonReducer
import org.commonmark.node.Node

/** [MarkwonAdapter] as its builder makes it: row types are the registered entries, then the default one. */
class MarkwonAdapterImpl internal constructor(
    private val markwon: Markwon,
    /** What cuts a parsed answer into this adapter's blocks (the builder's `reducer`). */
    val reducer: MarkwonReducer,
    defaultEntry: MarkwonAdapter.Entry<out Node, out MarkwonAdapter.Holder>,
    entries: Map<Class<out Node>, MarkwonAdapter.Entry<out Node, out MarkwonAdapter.Holder>>
) : MarkwonAdapter() {

    /**
     * indexOf compares classes with equals, so a subclass of a registered type gets the default
     * entry. With Paragraph and TableBlock registered, a Heading gives type 2.
     */
    private val types: List<Class<out Node>> = entries.keys.toList()
    private val typeEntries: List<MarkwonAdapter.Entry<out Node, out MarkwonAdapter.Holder>> =
        entries.values.toList() + defaultEntry

    override fun getItemViewType(position: Int): Int {
        val index = types.indexOf(getItem(position).javaClass)
        return if (index < 0) types.size else index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarkwonAdapter.Holder =
        typeEntries[viewType].createHolder(LayoutInflater.from(parent.context), parent)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: MarkwonAdapter.Holder, position: Int) {
        // The cast is unchecked. The entry is found by the same view type that created this
        // holder, so it receives a holder of its own making.
        val entry = typeEntries[getItemViewType(position)] as MarkwonAdapter.Entry<Node, MarkwonAdapter.Holder>
        entry.bindHolder(markwon, holder, getItem(position))
    }

}
