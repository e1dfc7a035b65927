package com.calverex.smart.personal.center.plug

import com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterService
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener

/** The personal centre's tab listeners, for other modules (the module table's IPlugPersonalCenterService). */
class PersonalCenterPlugServiceImpl : IPlugPersonalCenterService() {

    override fun addTabChangeListener(listener: ITabChangeListener?) =
        PersonalCenterTabListenerManager.addListener(listener)

    override fun removeTabChangeListener(listener: ITabChangeListener?) =
        PersonalCenterTabListenerManager.removeListener(listener)
}
