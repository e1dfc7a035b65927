/*
 * Shows a row reporting whether notifications are enabled for the app, and opens the notification
 * settings through NotificationSettingUtil when tapped. Every onResume refreshes the row, so after
 * the user returns from the settings screen it rebinds and reads the state again.
 */
package com.calverex.smart.privacy.setting.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.R
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.privacy.setting.cell.base.BaseArcherCell
import com.calverex.smart.privacy.setting.plug.PrivacySettingBean
import com.calverex.smart.privacy.setting.plug.PrivacySettingViewHolder
import com.calverex.smart.privacy.setting.utils.NotificationSettingUtil

@ArcherCell
class NotificationSettingCell :
    BaseArcherCell<PrivacySettingViewHolder>() {

    override fun onResume() {
        super.onResume()
        // The refresh makes bindViewHolder run again, which re-reads
        // NotificationSettingUtil.isNotificationEnabled and updates the row.
        adapter.refreshCell(this)
    }

    override fun bindViewHolder(viewHolder: PrivacySettingViewHolder) {
        val context = viewHolder.itemView.context
        val data = PrivacySettingBean(
            context.getString(R.string.C),
            context.getString(R.string.B),
            NotificationSettingUtil.isNotificationEnabled(context)
        )
        data.isShowDivider = true


        viewHolder.bindData(data)
        // The click handler is set on each bind, so the latest context from the bound row is the
        // one used.
        viewHolder.itemView.setOnClickListener { v -> openNotificationSettings(context, v) }
    }

    private fun openNotificationSettings(context: Context, view: View) {
        NotificationSettingUtil.openSettings(context)
    }



    /**
     * Inflates R.layout.k with attachToRoot false, so the list adds the row itself;
     * FullScreenIntentCell uses the same layout.
     */
    override fun createViewHolder(parent: ViewGroup): PrivacySettingViewHolder {
        return PrivacySettingViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.k, parent, false)
        )
    }

}
