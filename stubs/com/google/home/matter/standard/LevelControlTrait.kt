// Stand-in for the home SDK's Level Control trait types, which the first commit lacks (no registry
// serves the SDK), written from their callers (the SDK's LevelControlImpl and
// com.calverex.smart.google.home): the attributes that they read, the command options bitmap, the
// attribute writer of the transition times, and the move-to-level with on/off command (the Matter
// cluster's fields: level, transition time, options mask and override).
package com.google.home.matter.standard

import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.b

public object LevelControlTrait {
  public val clusterId: ClusterId = ClusterId(0x0008u, "LevelControl")

  public interface Attributes {
    public val currentLevel: UByte?

    public val minLevel: UByte?

    public val maxLevel: UByte?

    /** Transition times, in tenths of a second. */
    public val onTransitionTime: UShort?

    public val offTransitionTime: UShort?

    public val acceptedCommandList: List<UInt>

    public val attributeList: List<UInt>
  }

  /** The Matter Level Control cluster's options: execute while off, couple colour temperature. */
  public class OptionsBitmap(
    public val executeIfOff: Boolean = false,
    public val coupleColorTempToLevel: Boolean = false,
  ) {
    /** The bitmap8 as sent. */
    public val bits: UByte
      get() = ((if (executeIfOff) 1 else 0) + (if (coupleColorTempToLevel) 2 else 0)).toUByte()

    override fun equals(other: Any?): Boolean =
      other is OptionsBitmap && executeIfOff == other.executeIfOff &&
        coupleColorTempToLevel == other.coupleColorTempToLevel

    override fun hashCode(): Int = bits.toInt()

    public companion object {
      public fun of(bits: UByte): OptionsBitmap =
        OptionsBitmap(bits.toInt() and 1 != 0, bits.toInt() and 2 != 0)
    }
  }

  /** Attribute values to write to the device: a copy of the attributes that holds what is set. */
  public class MutableAttributes(attributes: Attributes) : Attributes by attributes {
    override var onTransitionTime: UShort? = attributes.onTransitionTime
      private set

    override var offTransitionTime: UShort? = attributes.offTransitionTime
      private set

    public fun setOnTransitionTime(value: UShort?) {
      onTransitionTime = value
    }

    public fun setOffTransitionTime(value: UShort?) {
      offTransitionTime = value
    }

    public companion object Adapter : AttributeWriteAdapter<MutableAttributes>(0x0008, { MutableAttributes(NoAttributes) })
  }

  /** A device that reports none of the attributes. */
  private object NoAttributes : Attributes {
    override val currentLevel: UByte? = null
    override val minLevel: UByte? = null
    override val maxLevel: UByte? = null
    override val onTransitionTime: UShort? = null
    override val offTransitionTime: UShort? = null
    override val acceptedCommandList: List<UInt> = emptyList()
    override val attributeList: List<UInt> = emptyList()
  }

  public object MoveToLevelWithOnOffCommand {
    public object descriptor {
      public val commandId: ScopedCommandId = ScopedCommandId(clusterId, 0x04u)
    }

    public class Request(
      public val level: Byte,
      public val transitionTime: UShort?,
      public val optionsMask: OptionsBitmap,
      public val optionsOverride: OptionsBitmap,
    ) {
      public companion object Adapter : StructAdapter<Request> {
        override fun read(reader: ClusterPayloadReader): Request {
          reader.b(descriptor.commandId)
          val payload = reader.readPayload()
          return Request(
            payload.byteReader.getRequired(0, "Level"),
            payload.uShortReader.getNullable(1, "TransitionTime"),
            OptionsBitmap.of(payload.uByteReader.getRequired(2, "OptionsMask")),
            OptionsBitmap.of(payload.uByteReader.getRequired(3, "OptionsOverride")),
          )
        }

        override fun write(writer: ClusterPayloadWriter, value: Request) {
          writer.b(descriptor.commandId)
          writer.byteWriter().writeValue(0, value.level)
          writer.ushortWriter().writeValue(1, value.transitionTime)
          writer.ubyteWriter().writeValue(2, value.optionsMask.bits)
          writer.ubyteWriter().writeValue(3, value.optionsOverride.bits)
        }
      }
    }
  }
}
