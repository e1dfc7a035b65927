/*
 * Shows the add-card list in a RecyclerView, turning each item of the shared SimpleList into one
 * of three row kinds: normal entries, an empty placeholder and an error placeholder.
 * getItemViewType picks the kind from the item's class, and onCreateViewHolder inflates the
 * matching layout and holder. onBindViewHolder then casts the item back to fill normal and empty
 * rows. Normal rows use the layout id given by the caller, the placeholders use fixed layouts, and
 * every holder gets the same viewModel.
 */
package com.calverex.smart.add

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.SimpleList
import com.calverex.smart.home.adv.api.bean.BaseUIBean
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean
import com.calverex.smart.home.adv.api.bean.add.EmptyAddEntryBean
import com.calverex.smart.home.adv.api.bean.add.ErrorAddEntryBean

/**
 *
 * Desc: 添加卡片适配器
 *
 */
class AddEntryAdapter(
    private val context: Context,
    private val viewModel: AddEntryViewModel,
    private val list: SimpleList<BaseUIBean<Any>>,
    private val layout: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created on first use, so the inflater is built once from the given context and reused for
     * every row.
     */
    private val inflater by lazy { LayoutInflater.from(context) }

    override fun getItemViewType(position: Int): Int {
        val item = list.getItem(position)
        return when (item) {
            is AddEntryBean -> {
                VIEW_TYPE_NORMAL
            }
            is EmptyAddEntryBean -> {
                VIEW_TYPE_EMPTY
            }
            is ErrorAddEntryBean -> {
                VIEW_TYPE_ERROR
            }
            else -> {
                // Any other class, or a null item, fails at once instead of producing a row with
                // no matching holder.
                throw IllegalArgumentException("unknown data type:${item?.javaClass?.name}")
            }
        }
    }

    override fun getItemCount(): Int {
        return list.getItemCount()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AddEntryViewHolder) {
            // Normal rows also get the total item count along with their position; the cast relies
            // on getItemViewType having mapped this position to VIEW_TYPE_NORMAL.
            holder.bind(position, itemCount, list.getItem(position) as AddEntryBean)
        } else if (holder is EmptyEntryViewHolder) {
            holder.bind(list.getItem(position) as EmptyAddEntryBean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_NORMAL -> {
                val view = inflater.inflate(layout, parent, false)
                AddEntryViewHolder(view, viewModel)
            }
            VIEW_TYPE_EMPTY -> {
                val view = inflater.inflate(
                    R.layout.home_adv_recycler_item_add_entry_empty,
                    parent,
                    false
                )
                EmptyEntryViewHolder(view, viewModel)
            }
            VIEW_TYPE_ERROR -> {
                val view = inflater.inflate(
                    R.layout.home_adv_recycler_item_add_entry_error,
                    parent,
                    false
                )
                ErrorEntryViewHolder(view, viewModel)
            }
            else -> {
                // getItemViewType only returns the three constants below, so any other value means
                // the type and create paths disagree.
                throw IllegalArgumentException("invalid view type:$viewType")
            }
        }
    }

    companion object {

        /**
         * 默认视图类型
         */
        private const val VIEW_TYPE_NORMAL = 1

        /**
         * 空视图类型
         */
        private const val VIEW_TYPE_EMPTY = 2

        /**
         * 错误视图类型
         */
        private const val VIEW_TYPE_ERROR = 3
    }

}
