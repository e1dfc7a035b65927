/*
 * Row holder that wraps its item view in a describer and a UI bean once. Each bind then copies the
 * data bean's fields into the UI bean, whose setters write straight into the views.
 */
package com.calverex.smart.uibizcomponents.homedevicefunction.adapter

import android.graphics.Typeface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.uibizcomponents.homedevicefunction.DeviceFunctionDescriber
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionUIBean

class HomeDeviceFuncHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Created once per holder and reused on every rebind of this recycled row.
     */
    private val uiBean: HomeDeviceFunctionUIBean =
        HomeDeviceFunctionUIBean(DeviceFunctionDescriber(itemView))

    fun setTypeface(typeface: Typeface) {
        uiBean.functionTypeface = typeface
    }

    /**
     * All seven display fields are assigned on each bind, so no value from an earlier bean stays
     * on a recycled row; the typeface is set separately by the adapter.
     */
    fun bindData(data: HomeDeviceFunctionDataBean) {
        uiBean.functionIcon = data.icon
        uiBean.functionIconColor = data.iconColor
        uiBean.functionName = data.title
        uiBean.functionNameColor = data.titleColor
        uiBean.functionStatus = data.status
        uiBean.functionStatusColor = data.statusColor
        uiBean.description = data.description
    }
}
