/*
 * Adapts a ViewHolder-style cell to the AbsBaseArcherCell hooks: m asks the subclass for a holder
 * through createViewHolder and stores it on its itemView's tag under R.id.P, and j reads that tag
 * back and hands it to bindViewHolder. So j only binds views that m produced. g passes the cell to
 * q().a, and every lifecycle override is empty, so subclasses that call super run nothing extra.
 */
package com.calverex.smart.personal.account.security.plug.cell.base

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

/**
 * Base cell that creates a ViewHolder for its view, keeps it in the view's tag
 * and binds it again when the view is filled.
 */
public abstract class BaseArcherCell<T : RecyclerView.ViewHolder> : AbsBaseArcherCell() {
    abstract fun createViewHolder(parent: ViewGroup): T

    abstract fun bindViewHolder(viewHolder: T)

    override fun o(savedInstanceState: Bundle) {
    }

    override fun g(savePoint: Context?) {
        // Subclasses that override g call super first so this call still runs.
        q().a(this)
    }

    override fun m(parent: ViewGroup): View? {
        val viewHolder = createViewHolder(parent)
        viewHolder.itemView.setTag(R.id.P, viewHolder)
        return viewHolder.itemView
    }

    override fun j(view: View): IThingBaseData? {
        try {
            // The cast to T is unchecked; a missing or foreign tag, or an error inside
            // bindViewHolder, lands in the catch below instead of crashing.
            bindViewHolder(view.getTag(R.id.P) as T)
        } catch (e: java.lang.Exception) {
            L.e("BaseArcherCell", e.message)
        }

        // Always returns null, whether binding succeeded or not.
        return null
    }

    override fun onStop() {

    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

    }

    override fun onDestroy() {

    }

    companion object
}
