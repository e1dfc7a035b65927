/*
 * Adds a personal-center entry that opens the Google Home device list route. bindViewHolder fills
 * a TabCellBean with text and icons and makes the cell its own click listener. isVisible gates the
 * entry on two service flags, and onClick sends the route through UrlRouter.
 */
package com.calverex.smart.personal.center.plug.cell

import android.view.View
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.google.home.api.AbsGoogleHomeDeviceService
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder

@ArcherCell
class GHADeviceCell : PersonalTabCell("personal_center_gha_device"), View.OnClickListener {

    override fun bindViewHolder(viewHolder: TabCellViewHolder) {
        val string = viewHolder.itemView.context.getString(R.string.o)

        val tabCellBean = TabCellBean()
        tabCellBean.setText(string)
        tabCellBean.setIcon(R.drawable.c)
        tabCellBean.setStyleIcon(R.drawable.d)

        viewHolder.bindData(tabCellBean)
        viewHolder.itemView.setOnClickListener(this)
    }

    override suspend fun isVisible(): Boolean {
        val api = serviceOf<AbsGoogleHomeDeviceService>()
        // A missing Google Home service counts as no support, so the cell stays hidden.
        val isSupportGHA =  api?.isSupportGha() ?: false
        val loginApi = serviceOf<AbsLoginPlugService>()
        val isTemporaryUser = loginApi?.isLoggedIn() ?: false

        L.i(TAG, "isSupportGHA：$isSupportGHA，isTemporaryUser:$isTemporaryUser")
        // Without the login service the second flag is false, so visibility then depends only on
        // GHA support.
        return !isTemporaryUser && isSupportGHA
    }

    override fun onClick(v: View) {
        UrlRouter.execute(UrlRouter.makeBuilder(v.context, "google_home_dev_List"))
    }

    companion object {
        private const val TAG = "GHADeviceCell"
    }
}
