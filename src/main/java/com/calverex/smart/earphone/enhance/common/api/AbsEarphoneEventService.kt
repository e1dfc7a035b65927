package com.calverex.smart.earphone.enhance.common.api

import com.calverex.smart.api.service.MicroService

/**
 * Base class for EarphoneEvent services
 *
 * @ClassName:      AbsEarphoneEventService
 */
abstract class AbsEarphoneEventService: MicroService() {

    /**
     * Subclasses must return a non-null event handler; the return type allows no null.
     */
    abstract fun getSpeechEvent(): ISpeechEvent

}
