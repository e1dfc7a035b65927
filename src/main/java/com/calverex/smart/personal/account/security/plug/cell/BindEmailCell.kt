/*
 * A clickable two-line text row that appears only while the current user has no email, with its
 * title and subtitle taken from string resources. Tapping it from an Activity context opens the
 * email setting screen. Each resume asks the list refresher to re-check this cell, so after an
 * email is saved elsewhere the row can disappear on return.
 */
package com.calverex.smart.personal.account.security.plug.cell

import android.app.Activity
import android.view.View
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.personal.account.security.plug.SafetyRouteConstants
import com.calverex.smart.personal.account.security.plug.cell.base.MultiTextCell
import com.calverex.smart.personal.account.security.plug.plug.MultiTextBean
import com.calverex.smart.personal.account.security.plug.plug.MultiTextViewHolder
import com.calverex.smart.personal.cloud.project.proxy.UserProxy
import com.calverex.smart.personal.setting.plug.R

@ArcherCell
class BindEmailCell : MultiTextCell(), View.OnClickListener {

    override suspend fun shouldShow(): Boolean {
        // A missing user or user record also counts as empty here, so the row is shown when no
        // user is loaded.
        return UserProxy.getUser()?.user?.email.isNullOrEmpty()
    }

    override fun onClick(v: View) {
        v.context.let {
            if (it is Activity) {
                SafetyRouteConstants.openEmailSetting(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // shouldShow is only re-evaluated through this refresh, which is why it runs on every
        // resume.
        refresher().refresh(this)
    }

    override fun onBindViewHolder(viewHolder: MultiTextViewHolder) {
        val context = viewHolder.itemView.context
        val bean = MultiTextBean().apply {
            text = context.getString(R.string.Z)
            subTitle = context.getString(R.string.y0)
        }
        viewHolder.bind(bean)
        viewHolder.itemView.setOnClickListener(this)
    }
}
