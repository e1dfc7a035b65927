// Stand-in for the home SDK's On/Off trait types, which the first commit lacks (no registry serves
// the SDK), written from their callers (the SDK's OnOffImpl and com.calverex.smart.google.home): the
// attributes that they read, the start-up behaviour enum (the Matter On/Off cluster's values), the
// attribute writer that sets it and the on time, and the On, Off and Toggle commands, which carry
// no fields.
package com.google.home.matter.standard

import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.b

public object OnOffTrait {
  public val clusterId: ClusterId = ClusterId(0x0006u, "OnOff")

  public interface Attributes {
    public val onOff: Boolean?

    /** Time the device stays on, in tenths of a second. */
    public val onTime: UShort?

    public val globalSceneControl: Boolean?

    public val startUpOnOff: StartUpOnOffEnum?

    public val acceptedCommandList: List<UInt>

    public val attributeList: List<UInt>
  }

  public enum class StartUpOnOffEnum {
    Off,
    On,
    Toggle,
  }

  /** Attribute values to write to the device: a copy of the attributes that holds what is set. */
  public class MutableAttributes(attributes: Attributes) : Attributes by attributes {
    override var startUpOnOff: StartUpOnOffEnum? = attributes.startUpOnOff
      private set

    override var onTime: UShort? = attributes.onTime
      private set

    public fun setStartUpOnOff(value: StartUpOnOffEnum?) {
      startUpOnOff = value
    }

    public fun setOnTime(value: UShort?) {
      onTime = value
    }

    public companion object {
      public val adapter: StructAdapter<MutableAttributes> =
        AttributeWriteAdapter(0x0006) { MutableAttributes(NoAttributes) }
    }
  }

  /** A device that reports none of the attributes. */
  private object NoAttributes : Attributes {
    override val onOff: Boolean? = null
    override val onTime: UShort? = null
    override val globalSceneControl: Boolean? = null
    override val startUpOnOff: StartUpOnOffEnum? = null
    override val acceptedCommandList: List<UInt> = emptyList()
    override val attributeList: List<UInt> = emptyList()
  }

  /** A command with no fields: its request writes only the command id. */
  public open class FieldlessCommand(commandId: UInt) {
    public val scopedCommandId: ScopedCommandId = ScopedCommandId(clusterId, commandId)

    public val requestAdapter: StructAdapter<FieldlessRequest> = object : StructAdapter<FieldlessRequest> {
      override fun read(reader: ClusterPayloadReader): FieldlessRequest {
        reader.b(scopedCommandId)
        reader.readPayload()
        return FieldlessRequest()
      }

      override fun write(writer: ClusterPayloadWriter, value: FieldlessRequest) {
        writer.b(scopedCommandId)
      }
    }
  }

  public open class FieldlessRequest

  public object OffCommand : FieldlessCommand(0x00u) {
    public class Request : FieldlessRequest() {
      public companion object {
        public val adapter: StructAdapter<FieldlessRequest> get() = OffCommand.requestAdapter
      }
    }
  }

  public object OnCommand : FieldlessCommand(0x01u) {
    public class Request : FieldlessRequest() {
      public companion object {
        public val adapter: StructAdapter<FieldlessRequest> get() = OnCommand.requestAdapter
      }
    }
  }

  public object ToggleCommand : FieldlessCommand(0x02u) {
    public class Request : FieldlessRequest() {
      public companion object {
        public val adapter: StructAdapter<FieldlessRequest> get() = ToggleCommand.requestAdapter
      }
    }
  }
}
