/*
 * Turns PersonalInfoEventModel events into a trigger of the personal_info_changed logic block. On
 * construction, a CommonIntBlock is registered under that name with the common logic service. Each
 * received event then triggers that block by name, and run itself does nothing.
 */
package com.calverex.smart.homepage.common.block.common

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.block.BaseEventBusLogicBlock
import com.calverex.smart.homepage.block.common.CommonIntBlock
import com.calverex.stencil.event.type.PersonalInfoEventModel

/**
 * 这个逻辑块负责配置[PersonalInfoEventModel]的事件接收
 */
class PersonalInfoBlock(
    lifecycleOwner: LifecycleOwner
) : BaseEventBusLogicBlock(
    lifecycleOwner, "personal_info_changed_block"
) {

    override fun run(bundle: Bundle?) {}

    init {
        serviceOf<AbsHomeCommonLogicService>()?.apply {
            registerLogicBlock(
                CommonIntBlock(lifecycleOwner, "personal_info_changed"))
        }
    }

    fun onEventMainThread(event: PersonalInfoEventModel) {
        serviceOf<AbsHomeCommonLogicService>()?.triggerLogic("personal_info_changed")
    }

}
