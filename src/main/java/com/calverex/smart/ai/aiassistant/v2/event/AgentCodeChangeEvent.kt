/*
 * Exposes an event-bus live data stream carrying agent code change events.
 */
package com.calverex.smart.ai.aiassistant.v2.event

import com.calverex.android.eventbus.ThingLiveData

interface AgentCodeChangeEvent {

    fun getAgentCodeLiveData(): ThingLiveData<AgentCodeModel>

}
