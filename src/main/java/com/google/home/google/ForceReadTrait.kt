/*
 * Describes the ForceRead cluster: its id, the standard global attributes, and one command whose
 * request carries a trait id string and whose response carries an unsigned 64-bit local version.
 * Each StructAdapter converts a value to and from a tagged cluster payload. Its read first tags
 * the reader with the cluster or command id, then pulls fields by number. Its write stamps the
 * same id first and then emits fields under the same numbers. Field lookup by tag or by name
 * searches only the request's field enum.
 */
package com.google.home.google

import com.google.home.matter.serialization.writeClusterId
import com.google.home.matter.serialization.setClusterTags
import com.google.android.gms.common.internal.ShowFirstParty
import com.google.home.CommandDescriptor
import com.google.home.Descriptor
import com.google.home.Field
import com.google.home.NoOpDescriptor
import com.google.home.Type
import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayload
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.a
import com.google.home.matter.serialization.b

object ForceReadTrait {
  /**
   * The attribute adapter tags every payload with this id, and both command ids below are scoped
   * under it.
   */
  val clusterId: ClusterId = ClusterId(1611070549u, "ForceRead")

  interface Attributes {
    val clusterRevision: UShort

    val attributeList: List<UInt>

    val generatedCommandList: List<UInt>

    val acceptedCommandList: List<UInt>

    val featureMap: UInt

    companion object Adapter : StructAdapter<Attributes> {
      override fun read(reader: ClusterPayloadReader): Attributes {
        // Tags the reader with this cluster before the payload is taken, matching the
        // writeClusterId call that write makes first.
        reader.setClusterTags(clusterId)
        val payloadReader: ClusterPayload = reader.readPayload()

        // These are declared without values and assigned inside the buildList lambda. Kotlin
        // accepts this because buildList runs its block in place exactly once, so each is set
        // before AttributesImpl is built.
        var generatedCommandList: List<UInt>
        var acceptedCommandList: List<UInt>
        var featureMap: UInt
        var clusterRevision: UShort

        // Ids of the attributes carried by the payload
        val attributeList = buildList {
          generatedCommandList =
            payloadReader.uIntReader.getList(65528, "GeneratedCommandList")
          add(65528u)
          acceptedCommandList =
            payloadReader.uIntReader.getList(65529, "AcceptedCommandList")
          add(65529u)
          // 65531 is the attribute list itself, so its id is recorded but nothing is read for it.
          // The result is therefore always 65528, 65529, 65531, 65532, 65533 in that order,
          // whatever list the payload held.
          add(65531u)
          featureMap = payloadReader.uIntReader.getRequired(65532, "FeatureMap")
          add(65532u)
          clusterRevision =
            payloadReader.uShortReader.getRequired(65533, "ClusterRevision")
          add(65533u)
        }

        // Arguments follow AttributesImpl's constructor order, which differs from the order of the
        // Attributes interface.
        return AttributesImpl(
          generatedCommandList,
          acceptedCommandList,
          attributeList,
          featureMap,
          clusterRevision,
        )
      }

      override fun write(writer: ClusterPayloadWriter, value: Attributes) {
        writer.writeClusterId(clusterId)
        writer.uintWriter().writeList(65528, value.generatedCommandList)
        writer.uintWriter().writeList(65529, value.acceptedCommandList)
        // The list is written under 65531, but read rebuilds it instead of reading this tag, so a
        // custom list does not survive a write followed by a read.
        writer.uintWriter().writeList(65531, value.attributeList)
        writer.uintWriter().writeValue(65532, value.featureMap)
        writer.ushortWriter().writeValue(65533, value.clusterRevision)
      }
    }
  }

  open class AttributesImpl(
    override val generatedCommandList: List<UInt>,
    override val acceptedCommandList: List<UInt>,
    override val attributeList: List<UInt>,
    override val featureMap: UInt,
    override val clusterRevision: UShort,
  ) : Attributes {
    /**
     * Accepts any Attributes implementation, not only AttributesImpl, and compares all five
     * properties; lists match element by element in order.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Attributes) return false
      if (generatedCommandList != other.generatedCommandList) return false
      if (acceptedCommandList != other.acceptedCommandList) return false
      if (attributeList != other.attributeList) return false
      if (featureMap != other.featureMap) return false
      return clusterRevision == other.clusterRevision
    }

    override fun hashCode(): Int {
      // Starts at 31 plus the first hash and then folds in each later field as 31 times the
      // running value plus its hash. For example, hashes 1,0,0,0,0 give 32, 992, 30752, 953312,
      // 29552672.
      var result = 31 + generatedCommandList.hashCode()
      result = 31 * result + acceptedCommandList.hashCode()
      result = 31 * result + attributeList.hashCode()
      result = 31 * result + featureMap.hashCode()
      result = 31 * result + clusterRevision.hashCode()
      return result
    }

    override fun toString(): String =
      "ForceRead(generatedCommandList=$generatedCommandList, acceptedCommandList=$acceptedCommandList, " +
        "attributeList=$attributeList, featureMap=$featureMap, clusterRevision=$clusterRevision)"

    companion object {
      private val adapter: Attributes.Adapter = Attributes.Adapter
    }
  }

  object ForceReadCommandCommand : CommandDescriptor {
    /**
     * Request and response both use command 0 in this cluster, so the two ids are equal as values;
     * each adapter uses its own field.
     */
    val scopedCommandId: ScopedCommandId = ScopedCommandId(clusterId, 0u)
    private val commandIdText = scopedCommandId.toString()

    val responseScopedCommandId: ScopedCommandId =
      ScopedCommandId(clusterId, 0u)

    /**
     * Equality, hash and text form all depend only on traitId.
     */
    public class Request(public val traitId: String = "") {
      override fun hashCode(): Int = 31 + traitId.hashCode()

      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Request) return false
        if (traitId != other.traitId) return false
        return true
      }

      override fun toString(): String {
        return "ForceReadCommandCommand.Request(trait_id=$traitId)"
      }

      companion object Adapter : StructAdapter<Request> {
        override fun read(reader: ClusterPayloadReader): Request {
          val commandId = ForceReadCommandCommand.scopedCommandId
          reader.b(commandId)
          val payloadReader: ClusterPayload = reader.readPayload()

          // Tag 0 must agree with CommandFields.trait_id and with the tag used in write.
          val traitId: String = payloadReader.stringReader.getRequired(0, "Trait_id")

          return Request(traitId)
        }

        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.b(ForceReadCommandCommand.scopedCommandId)
          writer.string.writeValue(0, value.traitId)
        }
      }

      @ShowFirstParty
      public enum class CommandFields(
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val descriptor: Descriptor,
        val isNullable: Boolean,
      ) : Field {
        trait_id(
          0u,
          "String",
          Type.String,
          NoOpDescriptor,
          false,
        ),
        ;
      }
    }

    /**
     * Only code inside Response, such as Adapter.read, can call this private constructor, so
     * instances come from decoded payloads.
     */
    public class Response private constructor(public val localVersion: ULong) {
      override fun hashCode(): Int = 31 + localVersion.hashCode()

      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Response) return false
        if (localVersion != other.localVersion) return false
        return true
      }

      override fun toString(): String {
        return "ForceReadCommandCommand.Response(local_version=$localVersion)"
      }

      companion object Adapter : StructAdapter<Response> {
        override fun read(reader: ClusterPayloadReader): Response {
          val commandId = ForceReadCommandCommand.responseScopedCommandId
          reader.b(commandId)
          val payloadReader: ClusterPayload = reader.readPayload()

          // Read as an unsigned 64-bit value from tag 0, which matches local_version in
          // CommandFields below.
          val localVersion: ULong = payloadReader.uLongReader.getRequired(0, "Local_version")

          return Response(localVersion)
        }

        override fun write(writer: ClusterPayloadWriter, value: Response) {
          writer.b(ForceReadCommandCommand.responseScopedCommandId)
          writer.ulongWriter().writeValue(0, value.localVersion)
        }
      }

      @ShowFirstParty
      public enum class CommandFields(
        override val tag: UInt,
        override val typeName: String,
        override val typeEnum: Type,
        override val descriptor: Descriptor,
        val isNullable: Boolean,
      ) : Field {
        local_version(
          0u,
          "ULong",
          Type.ULong,
          NoOpDescriptor,
          false,
        ),
        ;
      }
    }

    /**
     * Searches only the Request fields: findFieldByTag(0) gives trait_id, and any other tag gives
     * null. Response fields are never searched.
     */
    @ShowFirstParty
    override fun findFieldByTag(tagId: Int): Field? =
      Request.CommandFields.values().find { it.tag.toInt() == tagId }

    /**
     * Matches the enum constant name exactly, so "trait_id" is found but the "Trait_id" label used
     * when decoding is not.
     */
    @ShowFirstParty
    override fun findFieldByName(name: String): Field? =
      Request.CommandFields.values().find { it.name == name }
  }
}
