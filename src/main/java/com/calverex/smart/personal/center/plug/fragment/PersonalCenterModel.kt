/*
 * Model that asks the red-dot service to fetch the red-dot state and its config; the presenter
 * forwards checkRedDot here.
 */
package com.calverex.smart.personal.center.plug.fragment

import android.content.Context
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.personal.center.plug.api.IPersonalRedDotService

class PersonalCenterModel(
    private val context: Context,
    handler: SafeHandler
) : BaseModel(context, handler), PersonalCenterContract.IModel {

    fun checkRedDot() {
        // Nothing happens when no IPersonalRedDotService is registered.
        serviceOf(IPersonalRedDotService::class)?.let { redDotService ->
            L.i("personal_tab_debug", "start checking personal red dot")
            // The red-dot request is issued before the config request, and the two run one after
            // the other here.
            redDotService.requestRedDot()
            redDotService.requestRedDotConfig()
        }
    }

    override fun onDestroy() {

    }
}
