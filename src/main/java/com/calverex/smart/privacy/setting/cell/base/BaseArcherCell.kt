/*
 * Adapts the archer cell lifecycle to a RecyclerView-style view holder. createView builds a holder
 * through the subclass and stores it as a tag on its item view, and bindView later reads that tag
 * back and passes the holder to bindViewHolder. onCreate asks the cell manager to refresh this
 * cell. The other lifecycle and result callbacks do nothing here, so subclasses override the ones
 * they need.
 */
package com.calverex.smart.privacy.setting.cell.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.R
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData

abstract class BaseArcherCell<T : RecyclerView.ViewHolder> : AbsBaseArcherCell() {

    companion object {
        private const val TAG = "BaseArcherCell"
    }

    override fun onCreate(context: Context?) {
        getCellManager().refreshCell(this)
    }

    override fun onPause() {

    }

    override fun onResume() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    @Suppress("UNCHECKED_CAST")
    override fun bindView(view: View): IThingBaseData? {
        // 当前的 cell 在执行 addItem 的时候通过 tag 保存了具体的 viewHolder，在 bindView 的时候复用
        // 当要操作视图的时候可以在这里刷新 cell
        // 也可以获取 viewholder 自己处理
        try {
            // The cast and any failure inside bindViewHolder are caught below, logged and
            // swallowed rather than propagated.
            val viewHolder = view.getTag(R.id.H) as T
            bindViewHolder(viewHolder)
        } catch (e: Exception) {
            L.e(TAG, e.message)
        }
        // Always returns null, because binding writes straight into the holder and produces no
        // data object.
        return null
    }

    abstract fun bindViewHolder(viewHolder: T)

    override fun createView(parent: ViewGroup): View? {
        val viewHolder = createViewHolder(parent)
        // bindView finds the holder again only through this tag, so both must use the same id.
        viewHolder.itemView.setTag(R.id.H, viewHolder)

        return viewHolder.itemView
    }

    abstract fun createViewHolder(parent: ViewGroup): T


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
    }
}
