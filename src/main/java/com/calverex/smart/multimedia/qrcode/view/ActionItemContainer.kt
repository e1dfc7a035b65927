/*
 * Shows a list of scan actions as a single row of ActionItemView cells inside a RecyclerView. Each
 * call to setActions stores the list and rebuilds both the grid layout manager and a fresh
 * ItemAdapter. The column count therefore always matches the list size. ItemAdapter keeps its own
 * copy of the entries, and each ItemHolder passes one entry plus the shared showTitle flag to its
 * ActionItemView.
 */
package com.calverex.smart.multimedia.qrcode.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.multimedia.R
import com.calverex.smart.multimedia.qrcode.api.bean.ScanActionItem

internal class ActionItemContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var rvActions: RecyclerView
    private var actions: List<ScanActionItem>? = null
    private var adapter: ItemAdapter? = null

    init {
        rvActions = LayoutInflater.from(context).inflate(R.layout.d, this)
                .findViewById<RecyclerView>(R.id.s)!!
    }

    /**
     * Returns without change until setActions has stored a list; an empty list would hand
     * GridLayoutManager a span count of zero, while it needs at least one.
     */
    private fun updateAdapter(showTitle: Boolean) {
        val actions = this.actions ?: return
        val size = actions.size
        // One column per action so all items share a single row
        rvActions.layoutManager = GridLayoutManager(context, size)
        // A new adapter is built on every call, so setShowTitle's notify runs before the adapter
        // is attached; assigning it to the RecyclerView afterwards is what binds the items.
        adapter = ItemAdapter()
        adapter?.setData(actions)
        adapter?.setShowTitle(showTitle)
        rvActions.adapter = adapter
    }

    fun setActions(showTitle: Boolean, actions: List<ScanActionItem>) {
        this.actions = actions
        updateAdapter(showTitle)
    }

    class ItemHolder internal constructor(private val actionView: ActionItemView) : RecyclerView.ViewHolder(actionView) {
        fun bind(data: ScanActionItem, showTitle: Boolean) {
            actionView.setTitleVisible(showTitle)
            actionView.setItem(data)
        }

    }

    class ItemAdapter : RecyclerView.Adapter<ItemHolder>() {
        private var showTitle = true

        /**
         * Holds a copy of the list reference set, so later additions or removals in the caller's
         * list are not seen until setData runs again.
         */
        private val items = ArrayList<ScanActionItem>()
        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            return ItemHolder(ActionItemView(parent.context))
        }

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            holder.bind(items[position], showTitle)
        }

        /**
         * Does not notify observers by itself; updateAdapter relies on the following setShowTitle
         * call and on attaching the adapter to show the new items.
         */
        fun setData(items: List<ScanActionItem>) {
            this.items.clear()
            this.items.addAll(items)
        }

        fun setShowTitle(show: Boolean) {
            showTitle = show
            notifyDataSetChanged()
        }
    }
}
