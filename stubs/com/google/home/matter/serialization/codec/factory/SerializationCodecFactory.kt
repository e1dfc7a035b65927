// Stand-in for the home SDK's serialization codec factory, which the first commit lacks (no registry
// serves the SDK), written from its callers, the Matter trait and event factories: it gives a
// reader of a trait element's payload. The reader reads the JSON form that the SDK's own
// JsonClusterWriter writes: an object whose keys are tags ("tag:TYPE" or "tag:ARRAY-TYPE", see
// Tag) and whose values are the fields, structs as nested objects, bytes in base64. A payload in
// another form (the home service's proto) is refused with IllegalArgumentException.
package com.google.home.matter.serialization.codec.factory

import com.google.android.gms.internal.home.zzlu
import com.google.android.gms.internal.home.zzlv
import com.google.home.matter.serialization.ClusterPayload
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.WireType
import com.google.home.matter.serialization.codec.json.Tag
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object SerializationCodecFactory {
  /** A reader of [payload]'s fields; the timed-interaction flag does not change how it reads. */
  fun a(payload: zzlu, isTimedInteraction: Boolean = false): JsonClusterReader {
    if (payload.zzb().isNotEmpty()) {
      throw IllegalArgumentException("Unsupported payload form: ${payload.zzb()}")
    }
    return try {
      JsonClusterReader(JSONObject(payload.zzc()))
    } catch (e: JSONException) {
      throw IllegalArgumentException("Payload is not a JSON object", e)
    }
  }
}

/** Reads one JSON payload object; nested structs are read with the adapters given for their tags. */
internal class JsonClusterReader(private val json: JSONObject) : ClusterPayloadReader {
  private var tags: List<UInt> = emptyList()

  /** The struct that [adapter] reads from this payload. */
  fun <T> a(adapter: StructAdapter<T>): T = adapter.read(this)

  override fun <T : Any> readStruct(adapter: StructAdapter<T>): T = adapter.read(this)

  override fun setTags(tags: List<UInt>) {
    this.tags = tags
  }

  override fun readPayload(adapters: Map<UInt, StructAdapter<*>>): ClusterPayload {
    val fields = mutableMapOf<UInt, Any>()
    for (key in json.keys()) {
      val tag = Tag.parse(key)
      val raw = json.get(key)
      if (raw == JSONObject.NULL) continue
      fields[tag.tag] =
        if (tag.isArray) {
          val array = raw as? JSONArray ?: throw IllegalArgumentException("Not a list: $key")
          (0 until array.length()).map { toValue(tag.type, array.get(it), adapters[tag.tag], key) }
        } else {
          toValue(tag.type, raw, adapters[tag.tag], key)
        }
    }
    return ClusterPayload(fields)
  }

  private fun toValue(type: WireType<*>, raw: Any, adapter: StructAdapter<*>?, key: String): Any =
    when (type) {
      WireType.WireTypeUInt -> raw.toString().toULong()
      WireType.WireTypeInt -> raw.toString().toLong()
      WireType.WireTypeBool -> raw as? Boolean ?: raw.toString().toBoolean()
      WireType.WireTypeFloat -> raw.toString().toFloat()
      WireType.WireTypeDouble -> raw.toString().toDouble()
      WireType.WireTypeString -> raw.toString()
      WireType.WireTypeBytes -> zzlv.zza(raw.toString())
      WireType.WireTypeStruct -> {
        val nested = raw as? JSONObject ?: throw IllegalArgumentException("Not a struct: $key")
        adapter?.read(JsonClusterReader(nested)) ?: throw IllegalArgumentException("No adapter for $key")
      }
      else -> throw IllegalArgumentException("Unsupported field type: $key")
    }
}
