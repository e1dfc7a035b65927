/*
 * Click handler that passes the same data bean it was built with to an optional listener; when the
 * listener is null, a click does nothing.
 */
package com.calverex.smart.uibizcomponents.homedevicefunction.adapter

import android.view.View
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicefunction.listener.OnDeviceFunctionClickListener

internal class DpClickListener(
    private val data: HomeDeviceFunctionDataBean,
    private val listener: OnDeviceFunctionClickListener?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener?.onFunctionClick(data)
    }
}
