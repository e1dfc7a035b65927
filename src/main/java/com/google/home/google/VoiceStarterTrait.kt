/*
 * Defines parsers that convert voice-starter data to and from bytes. Attributes have no fields and
 * serialize to an empty array. An OkGoogleEvent round-trips through a platform protobuf message
 * that carries only its query string.
 */
package com.google.home.google

import com.google.android.gms.internal.home.zzqc

public class VoiceStarterTrait {
  public interface Attributes {

    public companion object : Parser<Attributes> {
      /**
       * Attributes carry no data, so serializing produces an empty array. Deserializing ignores
       * its input and returns a new AttributesImpl.
       */
      override fun serialize(payload: Attributes): ByteArray = byteArrayOf()

      override fun deserialize(byteArray: ByteArray): Attributes = AttributesImpl()
    }
  }

  public class AttributesImpl : Attributes

  public interface OkGoogleEvent {
    public val query: String
  }

  public class OkGoogleEventImpl(override val query: String) : OkGoogleEvent {

    public companion object : Parser<OkGoogleEvent> {
      /**
       * Builds the platform message with only the query set and returns its encoded bytes.
       */
      override fun serialize(payload: OkGoogleEvent): ByteArray =
        com.google.home.platform.traits.VoiceStarterTrait.OkGoogleEvent.newBuilder()
          .apply { setQuery(payload.query) }
          .build()
          .toByteArray()

      /**
       * Declares zzqc so Java callers see the exception that parseFrom can raise on bytes it
       * cannot parse.
       */
      @Throws(zzqc::class)
      override fun deserialize(byteArray: ByteArray): OkGoogleEvent =
        com.google.home.platform.traits.VoiceStarterTrait.OkGoogleEvent.parseFrom(byteArray).let {
          OkGoogleEventImpl(it.query)
        }
    }
  }

  public companion object {}
}
