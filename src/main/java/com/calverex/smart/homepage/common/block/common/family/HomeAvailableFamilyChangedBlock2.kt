/*
 * Logic block under the key "home_available_family_changed" that passes its argument unchanged to
 * observers; a null argument or one that is not a HomeChangeBean makes the cast throw.
 */
package com.calverex.smart.homepage.common.block.common.family

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.bean.HomeChangeBean
import com.calverex.smart.homepage.block.ObservableBaseLogicBlockEx

/**
 *
 * <pre>
 *     desc   : 家庭信息更改逻辑块
 * </pre>
 *
 */
class HomeAvailableFamilyChangedBlock2(lifecycleOwner: LifecycleOwner) : ObservableBaseLogicBlockEx<HomeChangeBean>(lifecycleOwner, "home_available_family_changed") {

    override fun runEx(arguments: Any?) {
        dispatchDataChange(arguments as HomeChangeBean)
    }
}
