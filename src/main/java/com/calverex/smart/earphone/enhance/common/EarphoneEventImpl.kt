package com.calverex.smart.earphone.enhance.common

import com.calverex.smart.earphone.enhance.common.api.AbsEarphoneEventService
import com.calverex.smart.earphone.enhance.common.api.ISpeechEvent
import com.calverex.smart.earphone.enhance.common.event.SpeechEventManagerImpl
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 *
 * @ClassName:      EarphoneEventImpl
 */
@ThingService
class EarphoneEventImpl: AbsEarphoneEventService() {

    /**
     * Delegates to SpeechEventManagerImpl.getInstance() on every call; this service holds no speech
     * state of its own.
     */
    override fun getSpeechEvent(): ISpeechEvent = SpeechEventManagerImpl.getInstance()

}
