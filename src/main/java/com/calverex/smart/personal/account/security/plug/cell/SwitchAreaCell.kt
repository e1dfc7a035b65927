/*
 * Shows the current service area as a row in a settings list and hands taps off to a
 * switch-service-area service. onInit looks up that service, and shouldShow hides the row when the
 * service is missing or reports itself unavailable. On every resume, the current user's region
 * code goes to switchRegion. A successful result is stored as the area name and the cell is
 * re-notified, so bindViewHolder renders that name as the subtitle. A tap anywhere on the row
 * delegates to changeService with the view's context.
 */
package com.calverex.smart.personal.account.security.plug.cell

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.personal.account.security.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.personal.account.security.plug.proxy.UserProxy
import com.calverex.smart.personal.change.service.area.api.AbsSwitchServiceAreaService
import com.calverex.smart.personal.change.service.area.api.ISwitchServiceResultListener
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder

@ArcherCell
class SwitchAreaCell : SubTitleClickableCell(), View.OnClickListener {

    companion object

    /**
     * Stays null when nothing is registered under the class name. Every use is null-safe, so in
     * that case the row is hidden and taps do nothing.
     */
    private var areaService: AbsSwitchServiceAreaService? = null

    /**
     * Holds the subtitle text. It stays empty until a switchRegion call succeeds, so a bind before
     * that shows a blank subtitle.
     */
    private var areaName: String = ""

    private var regionCode: String = ""

    override suspend fun shouldShow(): Boolean {
        // A missing service counts as unavailable.
        val isShow = areaService?.isAvailable() ?: false
        L.i("SwitchAreaCell", "isShow:$isShow")
        return isShow
    }

    override fun onInit(context: Context?) {
        // The service is looked up before super.onInit runs. A null lookup result is cast to the
        // nullable type, so areaService simply stays null.
        areaService =
            MicroContext.getService(AbsSwitchServiceAreaService::class.java.name) as AbsSwitchServiceAreaService?

        super.onInit(context)
    }

    override fun createView(parent: ViewGroup): View? {
        return super.createView(parent)
    }

    override fun onClick(v: View?) {
        v?.let {
            L.i("SwitchAreaCell", "changeService:$areaService")
            areaService?.changeService(it.context)
        }

    }

    override fun onResume() {
        super.onResume()
        // If the user, domain or code is missing, the code falls back to an empty string, and that
        // empty string is still passed to switchRegion.
        regionCode = UserProxy.getCurrentUser()?.user?.domain?.regionCode ?: ""
        // Resolves the area name for the current region and refreshes the cell with it
        areaService?.switchRegion(regionCode, object : ISwitchServiceResultListener<String>{
            override fun onSuccess(result: String) {
                areaName = result
                // Triggers a rebind, which reads the new areaName as the subtitle.
                getCellNotifier().notifyCellChanged(this@SwitchAreaCell)
            }

            // A failure leaves the previous areaName in place, so the subtitle keeps its last
            // value.
            override fun onFailure(errCode: String?, errMes: String?) {
            }
        })
    }

    override fun bindViewHolder(viewHolder: SubTitleViewHolder) {
        val context: Context = viewHolder.itemView.context
        regionCode = UserProxy.getCurrentUser()?.user?.domain?.regionCode ?: ""

        val bean: SubTitleClickableBean = SubTitleClickableBean()
        bean.setText(context.getString(R.string.switch_service_area))
        bean.setSubtitle(areaName)

        viewHolder.bind(bean)

        // The cell itself is the listener, so taps on the whole row reach onClick.
        viewHolder.itemView.setOnClickListener(this)
    }
}
