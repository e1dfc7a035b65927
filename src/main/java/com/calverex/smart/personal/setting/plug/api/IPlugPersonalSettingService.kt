package com.calverex.smart.personal.setting.plug.api

import com.calverex.smart.api.service.MicroService

/**
 * The personal settings' service: saves whether the home page follows a DIY home's mode, then
 * calls back once with the result (the error with its code and message).
 */
abstract class IPlugPersonalSettingService : MicroService() {
    abstract fun saveDiyHomeModeSwitch(diyHomeMode: Boolean, onSuccess: () -> Unit, onError: (String?, String?) -> Unit)
}
