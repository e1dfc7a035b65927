/*
 * Adapts AbsBaseArcherCell to a typed RecyclerView.ViewHolder. m creates the holder through
 * createViewHolder and tags its item view with it. j reads that tag back from the same view and
 * calls bindViewHolder, so m must have run for a view before j is given it. The lifecycle
 * callbacks are empty, so subclasses need only supply the two abstract methods.
 */
package com.calverex.smart.personal.setting.plug.cell.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.personal.setting.plug.R

abstract class BaseArcherCell<T : RecyclerView.ViewHolder> : AbsBaseArcherCell() {
    companion object{
        const val LOG_TAG = "BaseArcherCell"
    }

    override fun g(context: Context?) {
        q().a(this)
    }

    /**
     * Returns null in every case. A missing or wrong-typed tag, or an exception thrown while
     * binding, is caught and logged instead of propagating.
     */
    override fun j(view: View): IThingBaseData? {
        try {
            // The view holder is stored as a tag on its item view when the view is created
            @Suppress("UNCHECKED_CAST")
            val viewHolder = view.getTag(R.id.P) as T
            bindViewHolder(viewHolder)
        } catch (e: Exception) {
            L.e(LOG_TAG, e.message)
        }
        return null
    }

    override fun m(parent: ViewGroup): View? {
        val viewHolder = createViewHolder(parent)
        viewHolder.itemView.setTag(R.id.P, viewHolder)
        return viewHolder.itemView
    }

    override fun o(bundle: Bundle) = Unit

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onDestroy() {
    }

    override fun onPause() {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

    override fun onResume() {
    }

    override fun onSaveInstanceState(bundle: Bundle) {
    }

    override fun onStop() {
    }

    abstract fun bindViewHolder(viewHolder: T)

    abstract fun createViewHolder(parent: ViewGroup): T
}
