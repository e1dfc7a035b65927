/*
 * Click handler that forwards each tap as a block event named after its menu, doing nothing if the
 * common logic service is absent.
 */
package com.calverex.smart.homepage.menu

import android.view.View
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

internal class MenuClickListener(
    private val menuName: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        serviceOf<AbsHomeCommonLogicService>()?.sendBlockEvent(menuName)
    }
}
