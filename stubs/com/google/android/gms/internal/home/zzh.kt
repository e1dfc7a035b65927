// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the events that the home service delivers to an events subscription, in their wire form.
package com.google.android.gms.internal.home

class zzh(private val response: Response) {
  fun zza(): Response = response

  /** A delivery: its kind (3 carries events) and the events of one object. */
  class Response(private val kind: Int, private val objectEvents: ObjectEvents) {
    fun zzd(): Int = kind

    fun zza(): ObjectEvents = objectEvents
  }

  class ObjectEvents(private val objectId: String, private val events: List<Event>) {
    fun zza(): String = objectId

    fun zzb(): List<Event> = events
  }

  class Event(
    private val timestamp: Timestamp,
    private val payload: Payload,
    private val importance: Importance,
    private val number: Long,
  ) {
    fun zza(): Timestamp = timestamp

    fun zzb(): Payload = payload

    fun zzc(): Importance = importance

    fun zzd(): Long = number
  }

  class Timestamp(private val seconds: Long, private val nanos: Int) {
    fun zza(): Long = seconds

    fun zzb(): Int = nanos
  }

  enum class Importance {
    UNSPECIFIED,
    PRODUCTION_CRITICAL,
    PRODUCTION_STANDARD,
    INFO,
    DEBUG,
    UNRECOGNIZED,
  }

  /** A trait element's payload on the wire: its type name, type URL and encoded value. */
  class Payload(private val typeName: String, private val typeUrl: String, private val value: String) {
    fun zza(): String = typeName

    fun zzb(): String = typeUrl

    fun zzc(): String = value
  }
}
