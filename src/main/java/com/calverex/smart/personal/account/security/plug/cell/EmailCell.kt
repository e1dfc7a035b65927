/*
 * A clickable row shown only when the current user has an email. It displays that email after it
 * has passed through PrivacyUtils.mask. Tapping from an Activity opens the email setting screen,
 * and each resume refreshes the cell so that removing the email hides it again.
 */
package com.calverex.smart.personal.account.security.plug.cell

import android.app.Activity
import android.view.View
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.personal.account.security.plug.SafetyRouteConstants
import com.calverex.smart.personal.account.security.plug.cell.base.MultiTextCell
import com.calverex.smart.personal.account.security.plug.plug.MultiTextBean
import com.calverex.smart.personal.account.security.plug.plug.MultiTextViewHolder
import com.calverex.smart.personal.account.security.plug.util.PrivacyUtils
import com.calverex.smart.personal.cloud.project.proxy.UserProxy
import com.calverex.smart.personal.setting.plug.R

@ArcherCell
class EmailCell : MultiTextCell(), View.OnClickListener {

    override suspend fun shouldShow(): Boolean {
        return UserProxy.getUser()?.user?.email.isNullOrEmpty().not()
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
        refresher().refresh(this)
    }

    override fun onBindViewHolder(viewHolder: MultiTextViewHolder) {
        val context = viewHolder.itemView.context
        val bean = MultiTextBean().apply {
            text = context.getString(R.string.Y)
            subTitle = context.getString(R.string.x0)
            // The email is read again at bind time, so the value can differ from the one
            // shouldShow saw and may be null.
            descInfo = PrivacyUtils.mask(UserProxy.getUser()?.user?.email)
        }
        viewHolder.bind(bean)
        viewHolder.itemView.setOnClickListener(this)
        // When the personal feature flag is off, every compound drawable on the content view is
        // removed. The click listener stays attached.
        if (!SafetyRouteConstants.isPersonalFeatureEnabled) {
            viewHolder.contentView?.setCompoundDrawables(null, null, null, null)
        }
    }
}
