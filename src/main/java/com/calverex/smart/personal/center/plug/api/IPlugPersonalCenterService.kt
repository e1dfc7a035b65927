/*
 * Lets callers add and remove listeners that hear about the personal center tab; both methods
 * accept a null listener.
 */
package com.calverex.smart.personal.center.plug.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener

abstract class IPlugPersonalCenterService : MicroService() {
    abstract fun addTabChangeListener(listener: ITabChangeListener?)

    abstract fun removeTabChangeListener(listener: ITabChangeListener?)
}
