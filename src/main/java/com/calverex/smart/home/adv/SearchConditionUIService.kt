package com.calverex.smart.home.adv

import androidx.fragment.app.FragmentActivity
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.adv.api.bean.SearchConditionsFlags
import com.calverex.smart.home.adv.api.interf.SearchConditionCallback
import com.calverex.smart.home.adv.api.service.AbsSearchConditionUIService
import com.calverex.smart.home.adv.condition.DeviceFilterFragment

/**
 * The device search conditions dialog (registered for AbsSearchConditionUIService; the whole house
 * service hands its calls on to it): the device filter, with the home's conditions from the cloud.
 */
class SearchConditionUIService : AbsSearchConditionUIService() {

    override fun showSearchConditionDialog(
        activity: FragmentActivity,
        homeId: Long,
        @SearchConditionsFlags searchConfig: Int,
        selectConditionsBean: DeviceSearchConditionsBean?,
        callback: SearchConditionCallback,
    ) {
        DeviceFilterFragment.show(activity, homeId, searchConfig, selectConditionsBean, callback)
    }
}
