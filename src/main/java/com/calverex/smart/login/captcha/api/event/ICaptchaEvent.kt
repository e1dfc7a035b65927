package com.calverex.smart.login.captcha.api.event

import com.calverex.smart.login.captcha.api.event.model.TicketEventModel

/**
 * Hears the captcha mini app's tickets on the app's event bus.
 */
interface ICaptchaEvent {
    fun onEventMainThread(model: TicketEventModel?)
}
