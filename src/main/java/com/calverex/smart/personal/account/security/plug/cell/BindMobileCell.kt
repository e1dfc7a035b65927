/*
 * A clickable text row that appears only for a loaded user with no mobile number whose phone code
 * is supported. Supported codes come from CountrySelectService as one comma-separated string.
 * Tapping from an Activity opens the mobile setting screen, and each resume triggers a refresh so
 * the row's visibility is checked again.
 */
package com.calverex.smart.personal.account.security.plug.cell

import android.app.Activity
import android.view.View
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.base.R
import com.calverex.smart.country.select.api.service.CountrySelectService
import com.calverex.smart.personal.account.security.plug.SafetyRouteConstants
import com.calverex.smart.personal.account.security.plug.cell.base.MultiTextCell
import com.calverex.smart.personal.account.security.plug.plug.MultiTextBean
import com.calverex.smart.personal.account.security.plug.plug.MultiTextViewHolder
import com.calverex.smart.personal.cloud.project.proxy.UserProxy

@ArcherCell
class BindMobileCell : MultiTextCell(), View.OnClickListener {

    override suspend fun shouldShow(): Boolean {
        // For example, with supported codes "86,1" and phoneCode "1", the split gives ["86", "1"]
        // and the row shows. If the service is not registered or returns an empty string, ifEmpty
        // turns that into null and orEmpty into an empty list, so the row stays hidden.
        val user = UserProxy.getUser()?.user
        // 未绑定手机号且区号在逗号分隔的支持列表中时显示
        return user != null && user.mobile.isNullOrEmpty()
                    && ((MicroContext.getService(CountrySelectService::class.java.name) as CountrySelectService?)
                            ?.getSupportedPhoneCodes(MicroContext.getApplication())
                            ?.ifEmpty { null }
                            ?.split(",")).orEmpty()
                            .contains(user.phoneCode)
    }

    override fun onClick(v: View) {
        v.context.let {
            if (it is Activity) {
                SafetyRouteConstants.openMobileSetting(it)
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
            text = context.getString(R.string.m1)
            // The title comes from the base module's resources and the subtitle from this plug's
            // resources; the two R classes are separate.
            subTitle = context.getString(com.calverex.smart.personal.setting.plug.R.string.y0)
        }
        viewHolder.bind(bean)
        viewHolder.itemView.setOnClickListener(this)
    }
}
