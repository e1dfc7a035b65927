/*
 * Draws a table block as a row of the answer list by rebuilding a TableLayout from the block's
 * node tree each time the row is bound. The companion's create runs the caller's configure block
 * on a fresh Builder, which records the row layout, the table view's id and the cell layout, and
 * then builds the entry. createHolder only inflates the row layout, while bindHolder empties the
 * table and fills it with one TableRow per markdown row.
 */
package com.calverex.smart.ai.markdown.plugin.tab.recycler

import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import com.calverex.smart.ai.markdown.recyclerview.MarkwonAdapter
import io.noties.markwon.Markwon
import org.commonmark.ext.gfm.tables.TableBlock
import org.commonmark.ext.gfm.tables.TableCell
import org.commonmark.node.Node

/**
 * The answer list's row for a table block: the layout [tableLayout] holds the table view
 * [tableId]; each cell is a text view inflated from [textLayout] (the text view is its root),
 * header cells bold, each aligned as its column says.
 */
class TableEntry private constructor(
    private val tableLayout: Int,
    private val tableId: Int,
    private val textLayout: Int
) : MarkwonAdapter.Entry<TableBlock, MarkwonAdapter.Holder>() {

    /**
     * Each value starts at 0, and build passes them on as they are, so a builder that skips
     * tableLayout or textLayoutIsRoot yields an entry with 0 ids.
     */
    class Builder internal constructor() {
        private var tableLayout = 0
        private var tableId = 0
        private var textLayout = 0

        /** The row's layout and the id of its table view. */
        fun tableLayout(tableLayout: Int, tableId: Int): Builder {
            this.tableLayout = tableLayout
            this.tableId = tableId
            return this
        }

        /** A cell's layout, whose root is its text view. */
        fun textLayoutIsRoot(textLayout: Int): Builder {
            this.textLayout = textLayout
            return this
        }

        /**
         * This is internal, so entries are made only through create, after the configure block has
         * run.
         */
        internal fun build() = TableEntry(tableLayout, tableId, textLayout)
    }

    /**
     * The view is inflated with attachToRoot false because RecyclerView attaches the row itself.
     */
    override fun createHolder(inflater: LayoutInflater, parent: ViewGroup): MarkwonAdapter.Holder =
        MarkwonAdapter.Holder(inflater.inflate(tableLayout, parent, false))

    override fun bindHolder(markwon: Markwon, holder: MarkwonAdapter.Holder, node: TableBlock) {
        val table = holder.itemView.findViewById<TableLayout>(tableId)
        // A recycled holder still holds the rows of the table it showed before, so without this
        // the rows would pile up.
        table.removeAllViews()
        val inflater = LayoutInflater.from(table.context)
        // The walk has three levels: the block's children are sections (head, body), their
        // children are rows and the rows' children are cells. For example, a header row plus two
        // body rows of 3 columns gives 3 TableRows of 3 text views each.
        var section: Node? = node.firstChild
        while (section != null) {
            var row = section.firstChild
            while (row != null) {
                val tableRow = TableRow(table.context)
                var cell = row.firstChild
                while (cell != null) {
                    // Inflating against tableRow without attaching gives the text view TableRow
                    // layout params; addView below adds it.
                    val text = inflater.inflate(textLayout, tableRow, false) as TextView
                    if (cell is TableCell) {
                        if (cell.isHeader) text.setTypeface(text.typeface, Typeface.BOLD)
                        // A column with no alignment marker falls to the else branch and reads
                        // from the start.
                        text.gravity = when (cell.alignment) {
                            TableCell.Alignment.CENTER -> Gravity.CENTER_HORIZONTAL
                            TableCell.Alignment.RIGHT -> Gravity.END
                            else -> Gravity.START
                        }
                    }
                    // Each cell is rendered through markwon on its own, so inline markup inside it
                    // (bold, links) is kept.
                    markwon.setParsedMarkdown(text, markwon.render(cell))
                    tableRow.addView(text)
                    cell = cell.next
                }
                table.addView(tableRow)
                row = row.next
            }
            section = section.next
        }
    }

    companion object {
        @JvmStatic
        fun create(configure: (Builder) -> Unit): TableEntry = Builder().also(configure).build()
    }
}
