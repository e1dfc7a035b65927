/*
 * Builds typed events for one scoped event id. createEvent decodes the payload through
 * SerializationCodecFactory with the stored adapter. It then passes the decoded value to creator
 * along with the name, timestamp, importance and event number. Equality, hashing and toString rest
 * only on scopedEventId, so factories with the same id match whatever their name or adapter.
 */
package com.google.home.matter

import com.google.android.gms.internal.home.zzlu
import com.google.home.Event
import com.google.home.EventImportance
import com.google.home.InternalEventFactory
import com.google.home.matter.serialization.ScopedEventId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.codec.factory.SerializationCodecFactory

class MatterEventFactory<T : Event, A>(
    internal val scopedEventId: ScopedEventId,
    override val eventName: String,
    private val adapter: StructAdapter<A>,
    private val creator: (String, Long, EventImportance, ULong, A) -> T,
) : InternalEventFactory<T> {

    fun a(): String {
        return scopedEventId.toString()
    }

    fun createEvent(
        timestamp: Long,
        eventImportance: EventImportance,
        eventNumber: Long,
        payload: zzlu,
    ): T {
        return creator(
            eventName,
            timestamp,
            eventImportance,
            eventNumber.toULong(),
            SerializationCodecFactory.a(payload).a(adapter),
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MatterEventFactory<*, *>) return false

        if (scopedEventId != other.scopedEventId) return false

        return true
    }

    override fun hashCode(): Int {
        return scopedEventId.hashCode()
    }

    override fun toString(): String {
        return a()
    }
}
