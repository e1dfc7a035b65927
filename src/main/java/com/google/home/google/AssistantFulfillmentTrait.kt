/*
 * Describes a trait whose attributes hold no data and whose single command, OkGoogleCommand, sends
 * one query string. The command resolves its request fields through the CommandFields enum, looked
 * up either by name or by numeric tag. RequestPayload wraps an OkGoogleRequest together with a
 * PayloadParser, which turns the request into a protobuf OkGoogleCommand message and back, so
 * encoding runs from payload to parser to bytes.
 */
package com.google.home.google

import com.google.android.gms.common.internal.ShowFirstParty
import com.google.home.CommandDescriptor
import com.google.home.Descriptor
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.Type
import com.google.home.platform.traits.AssistantFulfillmentTrait as AssistantFulfillmentTraitProto
import com.google.home.platform.traits.AssistantFulfillmentTraitKt

/** Platform trait that carries the OkGoogleCommand. */
public class AssistantFulfillmentTrait internal constructor() {
  public companion object

  /** Attributes available from an AssistantFulfillmentTrait. */
  public interface Attributes {
    /** Parser for the attributes; they carry no data. */
    public companion object : Parser<Attributes> {
      /**
       * Attributes carry no fields, so serialization yields an empty array, and deserialize
       * ignores its input and returns a new AttributesImpl.
       */
      override fun serialize(payload: Attributes): ByteArray {
        return ByteArray(0)
      }

      override fun deserialize(byteArray: ByteArray): Attributes {
        return AttributesImpl()
      }
    }
  }

  public class AttributesImpl : Attributes

  /** Command whose request carries a single query string. */
  public object OkGoogleCommand : CommandDescriptor {
    private val fullName: String =
      "home.platform.traits.AssistantFulfillmentTrait.OkGoogleCommand"

    @ShowFirstParty
    override fun findFieldByName(name: String): Field? =
      OkGoogleRequest.CommandFields.values().firstOrNull { it.name == name }

    /**
     * The Int tag is converted to UInt before comparing, so a negative id such as -1 becomes
     * 4294967295 and matches nothing; only tag 1 returns the query field.
     */
    override fun findFieldByTag(tagId: Int): Field? =
      OkGoogleRequest.CommandFields.values().firstOrNull { it.tag == tagId.toUInt() }

    /**
     * Request object sent along with the OkGoogleCommand.
     */
    public class OkGoogleRequest(val query: String) {
      /**
       * Equality and hashCode depend only on query, so two requests holding the same string are
       * interchangeable as map keys.
       */
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OkGoogleRequest) return false
        return query == other.query
      }

      override fun hashCode(): Int = query.hashCode()

      public enum class CommandFields(
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val descriptor: Descriptor,
        private val nullable: Boolean,
      ) : Field {
        query(1u, "String", Type.String, NoOpDescriptor, false),
        ;

        fun isNullable(): Boolean = nullable
      }
    }

    public class RequestPayload(
      query: String
    ) : PlatformTraitPayload<OkGoogleRequest> {
      override val payload = OkGoogleRequest(
        query = query,
      )
      override val parser = PayloadParser()
      override fun encode(): ByteArray = super.encode()

      public class PayloadParser : Parser<OkGoogleRequest> {
        override fun serialize(
          payload: OkGoogleRequest,
        ): ByteArray {
          // Builds the protobuf message with its Kotlin DSL; deserialize reverses this with
          // parseFrom, which throws on malformed bytes.
          val data = AssistantFulfillmentTraitKt.okGoogleCommand {
            query = payload.query
          }
          return data.toByteArray()
        }

        override fun deserialize(byteArray: ByteArray): OkGoogleRequest {
          val data = AssistantFulfillmentTraitProto.OkGoogleCommand.parseFrom(byteArray)
          return OkGoogleRequest(
            query = data.query,
          )
        }
      }
    }
  }
}
