/*
 * Declares one property: a ThingLiveData of Boolean carrying refresh signals.
 */
package com.calverex.smart.ai.assistant.event

import com.calverex.android.eventbus.ThingLiveData

  interface GuideActionRefreshEvent {
    val refreshLiveData: ThingLiveData<Boolean>
}
