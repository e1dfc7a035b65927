/*
 * Responds to a family switch by asking AbsHomeCommonLogicService to run the "home_data" block
 * with a "load" action and useCache set to true. familyId and familyName are not used, and nothing
 * happens if the service is absent.
 */
package com.calverex.smart.device.list.initializer

import android.os.Bundle
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.ui.IFamilyChangedAction
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

/**
 *
 * 家庭更变处理
 *
 */
internal class FamilyChangedAction : IFamilyChangedAction {
    override fun onFamilyChanged(familyId: Long, familyName: String) {
        serviceOf<AbsHomeCommonLogicService>()?.apply {
            executeBlock("home_data", Bundle().apply {
                putString("action", "load")
                putBoolean("useCache", true)
            })
        }
    }

}
