/*
 * Exposes an event-bus live data stream of ChatMessageModel updates.
 */
package com.calverex.smart.ai.aiassistant.v2.event

import com.calverex.android.eventbus.ThingLiveData

interface ChatMessagePhoneEvent {
    fun getChatMessageLiveData() :ThingLiveData<ChatMessageModel>
}
