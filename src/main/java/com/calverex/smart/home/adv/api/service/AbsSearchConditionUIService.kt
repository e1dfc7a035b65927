package com.calverex.smart.home.adv.api.service

import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.adv.api.bean.SearchConditionsFlags
import com.calverex.smart.home.adv.api.interf.SearchConditionCallback

/**
 * Shows the device search conditions of a home (rooms, categories, control modes, source) and
 * hands the chosen ones to the callback.
 */
abstract class AbsSearchConditionUIService : MicroService() {
    abstract fun showSearchConditionDialog(
        activity: FragmentActivity,
        homeId: Long,
        @SearchConditionsFlags searchConfig: Int,
        selectConditionsBean: DeviceSearchConditionsBean?,
        callback: SearchConditionCallback,
    )
}
