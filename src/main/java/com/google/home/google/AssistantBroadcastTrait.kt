/*
 * Describes a broadcast command whose request carries one optional message string and whose
 * response carries nothing, along with parsers that turn each of them into bytes and back. A
 * request is sent through RequestPayload, whose PayloadParser copies msg into a protobuf
 * BroadcastCommand builder and reads it back from parsed bytes. The trait's Attributes and the
 * response hold no data, so their parsers write zero bytes and build a fresh empty object from
 * whatever bytes they receive. Looking up a field by tag scans the CommandFields enum, whose
 * single entry maps tag 1 to msg.
 */
package com.google.home.google

import com.google.android.gms.internal.home.zzqc
import com.google.home.CommandDescriptor
import com.google.home.Descriptor
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.Type
import unnamed.getFieldByName

/** Trait for broadcasting a message to devices that support it. */
public class AssistantBroadcastTrait internal constructor() {

  public companion object

  /** Trait attributes. */
  public sealed interface Attributes {

    /** @suppress */
    public companion object : Parser<AssistantBroadcastTrait.Attributes> {
      override fun serialize(
        payload: AssistantBroadcastTrait.Attributes
      ): ByteArray {
        return ByteArray(0)
      }

      /**
       * Ignores the bytes completely and returns a new AttributesImpl, so empty or malformed input
       * still succeeds.
       */
      override fun deserialize(
        byteArray: ByteArray
      ): AssistantBroadcastTrait.Attributes {
        return AttributesImpl()
      }
    }
  }

  /** @suppress */
  internal class AttributesImpl :
    AssistantBroadcastTrait.Attributes

  /** `BroadcastCommand` broadcasts a message. */
  public object BroadcastCommand : CommandDescriptor {
    /** Fully qualified name of the command. */
    public val commandName: String = "home.platform.traits.AssistantBroadcastTrait.BroadcastCommand"

    override fun findFieldByName(name: String): Field? =
      this.getFieldByName(name)

    /**
     * Converts tagId to UInt before comparing, so tag 1 finds msg, while a negative tag such as -1
     * wraps to 4294967295, matches no entry and gives null.
     */
    override fun findFieldByTag(tagId: Int): Field? =
      BroadcastCommandRequest.CommandFields.entries.firstOrNull {
        it.tag == tagId.toUInt()
      }

    /** The request payload. */
    public class BroadcastCommandRequest(
      /**
       * Message to broadcast.
       */
      public val msg: String?
    ) {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BroadcastCommandRequest) return false
        return msg == other.msg
      }

      /**
       * Treats a null msg as hash 0 and adds 31, so a request with a null msg hashes to 31.
       */
      override fun hashCode(): Int {
        return (msg?.hashCode() ?: 0) + 31
      }

      override fun toString(): String {
        return "BroadcastCommandRequest(msg=$msg)"
      }

      /** Fields defined in `BroadcastCommandRequest`. */
      internal enum class CommandFields(
        private val fieldTag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val descriptor: Descriptor,
        val isNullable: Boolean,
      ) :
        Field {
        msg(
          1u,
          "String",
          Type.String,
          NoOpDescriptor,
          false,
        );

        override val tag: UInt
          get() = fieldTag
      }
    }

    /** The response payload. */
    public class BroadcastCommandResponse {
      public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is BroadcastCommandResponse
      }

      /**
       * All responses are equal to one another, so a constant hash keeps hashCode consistent with
       * equals.
       */
      public override fun hashCode(): Int {
        return 1
      }

      public override fun toString(): String {
        return "BroadcastCommandResponse()"
      }
    }

    /** @suppress */
    public class RequestPayload
    private constructor(
      override val payload: BroadcastCommandRequest,
      override val parser: PayloadParser,
    ) :
      PlatformTraitPayload<BroadcastCommandRequest> {
      // Public entry point that pairs the request with a new PayloadParser; the two-argument
      // constructor stays private.
      public constructor(payload: BroadcastCommandRequest) : this
      (
        payload,
        PayloadParser()
      )

      // Uses the default PlatformTraitPayload encoding; the annotation declares zzqc for Java
      // callers.
      @Throws(zzqc::class)
      override fun encode(): ByteArray = super.encode()

      /** @suppress */
      public class PayloadParser internal constructor() :
        Parser<BroadcastCommandRequest> {
        override fun serialize(payload: BroadcastCommandRequest): ByteArray =
          com
            .google
            .home
            .platform
            .traits
            .AssistantBroadcastTrait
            .BroadcastCommand
            .newBuilder()
            .apply {
              // Sets the field only when msg is non-null; a null msg leaves it unset in the built
              // message.
              payload.msg?.let { setMsg(it) }
            }
            .build()
            .toByteArray()

        @Throws(zzqc::class)
        override fun deserialize(byteArray: ByteArray): BroadcastCommandRequest {
          val fields =
            com
              .google
              .home
              .platform
              .traits
              .AssistantBroadcastTrait
              .BroadcastCommand
              .parseFrom(
                byteArray
              )
          // A protobuf getter returns the field default rather than null, so a request built with
          // a null msg comes back with a non-null msg after a round trip.
          return BroadcastCommandRequest(msg = fields.msg)
        }
      }
    }

    /** @suppress */
    public class ResponseParser
    internal constructor() :
      Parser<BroadcastCommandResponse> {
      // Responses have no fields, so serializing writes no bytes and deserializing ignores its
      // input.
      override fun serialize(payload: BroadcastCommandResponse): ByteArray =
        ByteArray(0)

      override fun deserialize(
        byteArray: ByteArray
      ): BroadcastCommandResponse {
        return BroadcastCommandResponse()
      }
    }
  }
}
