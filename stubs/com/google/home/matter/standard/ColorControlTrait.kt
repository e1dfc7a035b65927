// Stand-in for the home SDK's Color Control trait types, which the first commit lacks (no registry
// serves the SDK), written from their callers (the SDK's ColorControlImpl and
// com.calverex.smart.google.home): the attributes under the short names that the implementation
// reads, the feature map, the direction of a hue move (the Matter Color Control cluster's values),
// the attribute writer (l8) and the move-to-hue, move-to-saturation and move-to-hue-and-saturation
// commands (the cluster's fields; a is the command, c() its id, e/f the request's adapter).
package com.google.home.matter.standard

import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.ScopedCommandId
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.b

/**
 * Groups the Color Control cluster's trait types under cluster id 0x0300: an attribute interface
 * read by short names, feature flags compared by value, and the hue directions, whose ordinals are
 * the values written to and read from a request. It also holds the attribute write adapter l8,
 * whose read yields a device reporting no attributes. Each of the three move commands pairs a
 * scoped command id (the cluster plus the command number) with a request adapter. That adapter
 * passes the id to b, then writes or reads the request's fields under numbered tags that start at
 * 0, in the order the constructor takes them.
 */
public object ColorControlTrait {
  public val clusterId: ClusterId = ClusterId(0x0300u, "ColorControl")

  public interface Attributes {
    public fun A7(): UShort?
    public fun C7(): UShort?
    public fun Cj(): UByte?
    public fun D4(): UShort?
    /** The colour mode. */
    public fun E1(): UByte?
    public fun E6(): UShort?
    public fun G9(): UShort?
    public fun H9(): String?
    public fun I7(): UShort?
    /** The enhanced colour mode. */
    public fun Md(): UShort?
    public fun Mj(): UShort?
    public fun N5(): UShort?
    public fun N9(): UByte?
    public fun Oc(): UByte?
    public fun S2(): UByte?
    public fun Sg(): UByte?
    public fun Tc(): UShort?
    /** The current saturation. */
    public fun Ud(): UByte?
    public fun Vg(): UShort?
    public fun X1(): UShort?
    public fun Xi(): UByte?
    /** The current hue. */
    public fun Y2(): UByte?
    public fun Za(): UShort?
    /** The cluster revision. */
    public fun a(): UShort
    public fun ag(): UShort?
    /** The attribute list. */
    public fun b(): List<UInt>
    /** The generated command list. */
    public fun c(): List<UInt>
    /** The accepted command list. */
    public fun d(): List<UInt>
    public fun e4(): UShort?
    /** The feature map. */
    public fun f(): Feature
    public fun fb(): UShort?
    public fun hf(): UByte?
    public fun i1(): UShort?
    /** The colour mode. */
    public fun ib(): UByte?
    public fun if_(): UByte?
    public fun k1(): UShort?
    public fun l2(): UShort?
    public fun l7(): UShort?
    public fun nb(): UShort?
    public fun oa(): UByte?
    public fun p7(): UByte?
    public fun pb(): UShort?
    public fun qd(): UByte?
    public fun r3(): UShort?
    public fun sj(): UShort?
    public fun t6(): UShort?
    public fun t7(): UShort?
    public fun u3(): UByte?
    public fun v3(): UByte?
    public fun v4(): UByte?
    public fun wb(): UShort?
    public fun we(): UShort?
    public fun x0(): UShort?
    public fun z2(): UShort?
    public fun z4(): UShort?
    public fun za(): UShort?
    public fun zf(): UShort?
  }

  /** The Matter Color Control cluster's features. */
  public class Feature(
    public val hueSaturation: Boolean = false,
    public val enhancedHue: Boolean = false,
    public val colorLoop: Boolean = false,
    public val xy: Boolean = false,
    public val colorTemperature: Boolean = false,
  ) {
    override fun equals(other: Any?): Boolean =
      other is Feature && hueSaturation == other.hueSaturation && enhancedHue == other.enhancedHue &&
        colorLoop == other.colorLoop && xy == other.xy && colorTemperature == other.colorTemperature

    override fun hashCode(): Int =
      listOf(hueSaturation, enhancedHue, colorLoop, xy, colorTemperature).hashCode()
  }

  public enum class HueDirection {
    ShortestDistance,
    LongestDistance,
    Up,
    Down,
  }

  /** Attribute values to write to the device: a copy of the attributes. */
  public class MutableAttributes(attributes: Attributes) : Attributes by attributes {
    public companion object {
      @JvmField
      public val l8: StructAdapter<MutableAttributes> =
        AttributeWriteAdapter(0x0300) { MutableAttributes(NoAttributes) }
    }
  }

  /** A device that reports none of the attributes. */
  private object NoAttributes : Attributes {
    override fun A7(): UShort? = null
    override fun C7(): UShort? = null
    override fun Cj(): UByte? = null
    override fun D4(): UShort? = null
    override fun E1(): UByte? = null
    override fun E6(): UShort? = null
    override fun G9(): UShort? = null
    override fun H9(): String? = null
    override fun I7(): UShort? = null
    override fun Md(): UShort? = null
    override fun Mj(): UShort? = null
    override fun N5(): UShort? = null
    override fun N9(): UByte? = null
    override fun Oc(): UByte? = null
    override fun S2(): UByte? = null
    override fun Sg(): UByte? = null
    override fun Tc(): UShort? = null
    override fun Ud(): UByte? = null
    override fun Vg(): UShort? = null
    override fun X1(): UShort? = null
    override fun Xi(): UByte? = null
    override fun Y2(): UByte? = null
    override fun Za(): UShort? = null
    override fun a(): UShort = 0u
    override fun ag(): UShort? = null
    override fun b(): List<UInt> = emptyList()
    override fun c(): List<UInt> = emptyList()
    override fun d(): List<UInt> = emptyList()
    override fun e4(): UShort? = null
    override fun f(): Feature = Feature()
    override fun fb(): UShort? = null
    override fun hf(): UByte? = null
    override fun i1(): UShort? = null
    override fun ib(): UByte? = null
    override fun if_(): UByte? = null
    override fun k1(): UShort? = null
    override fun l2(): UShort? = null
    override fun l7(): UShort? = null
    override fun nb(): UShort? = null
    override fun oa(): UByte? = null
    override fun p7(): UByte? = null
    override fun pb(): UShort? = null
    override fun qd(): UByte? = null
    override fun r3(): UShort? = null
    override fun sj(): UShort? = null
    override fun t6(): UShort? = null
    override fun t7(): UShort? = null
    override fun u3(): UByte? = null
    override fun v3(): UByte? = null
    override fun v4(): UByte? = null
    override fun wb(): UShort? = null
    override fun we(): UShort? = null
    override fun x0(): UShort? = null
    override fun z2(): UShort? = null
    override fun z4(): UShort? = null
    override fun za(): UShort? = null
    override fun zf(): UShort? = null
  }

  /** A command of the cluster: c() is its id. */
  public class CommandId(private val commandId: UInt) {
    public fun c(): ScopedCommandId = ScopedCommandId(clusterId, commandId)
  }

  public object MoveToHueCommand {
    @JvmField public val a: CommandId = CommandId(0x00u)

    public class Request(
      public val hue: UByte,
      public val direction: HueDirection,
      public val transitionTime: UShort,
      public val optionsMask: UByte,
      public val optionsOverride: UByte,
    ) {
      public companion object {
        @JvmField
        public val f: StructAdapter<Request> = object : StructAdapter<Request> {
          override fun read(reader: ClusterPayloadReader): Request {
            reader.b(a.c())
            val payload = reader.readPayload()
            return Request(
              payload.uByteReader.getRequired(0, "Hue"),
              HueDirection.entries[payload.uByteReader.getRequired(1, "Direction").toInt()],
              payload.uShortReader.getRequired(2, "TransitionTime"),
              payload.uByteReader.getRequired(3, "OptionsMask"),
              payload.uByteReader.getRequired(4, "OptionsOverride"),
            )
          }

          override fun write(writer: ClusterPayloadWriter, value: Request) {
            writer.b(a.c())
            writer.ubyteWriter().writeValue(0, value.hue)
            writer.ubyteWriter().writeValue(1, value.direction.ordinal.toUByte())
            writer.ushortWriter().writeValue(2, value.transitionTime)
            writer.ubyteWriter().writeValue(3, value.optionsMask)
            writer.ubyteWriter().writeValue(4, value.optionsOverride)
          }
        }
      }
    }
  }

  public object MoveToSaturationCommand {
    @JvmField public val a: CommandId = CommandId(0x03u)

    public class Request(
      public val saturation: UByte,
      public val transitionTime: UShort,
      public val optionsMask: UByte,
      public val optionsOverride: UByte,
    ) {
      public companion object {
        @JvmField
        public val e: StructAdapter<Request> = object : StructAdapter<Request> {
          override fun read(reader: ClusterPayloadReader): Request {
            reader.b(a.c())
            val payload = reader.readPayload()
            return Request(
              payload.uByteReader.getRequired(0, "Saturation"),
              payload.uShortReader.getRequired(1, "TransitionTime"),
              payload.uByteReader.getRequired(2, "OptionsMask"),
              payload.uByteReader.getRequired(3, "OptionsOverride"),
            )
          }

          override fun write(writer: ClusterPayloadWriter, value: Request) {
            writer.b(a.c())
            writer.ubyteWriter().writeValue(0, value.saturation)
            writer.ushortWriter().writeValue(1, value.transitionTime)
            writer.ubyteWriter().writeValue(2, value.optionsMask)
            writer.ubyteWriter().writeValue(3, value.optionsOverride)
          }
        }
      }
    }
  }

  public object MoveToHueAndSaturationCommand {
    @JvmField public val a: CommandId = CommandId(0x06u)

    public class Request(
      public val hue: UByte,
      public val saturation: UByte,
      public val transitionTime: UShort,
      public val optionsMask: UByte,
      public val optionsOverride: UByte,
    ) {
      public companion object {
        @JvmField
        public val f: StructAdapter<Request> = object : StructAdapter<Request> {
          override fun read(reader: ClusterPayloadReader): Request {
            reader.b(a.c())
            val payload = reader.readPayload()
            return Request(
              payload.uByteReader.getRequired(0, "Hue"),
              payload.uByteReader.getRequired(1, "Saturation"),
              payload.uShortReader.getRequired(2, "TransitionTime"),
              payload.uByteReader.getRequired(3, "OptionsMask"),
              payload.uByteReader.getRequired(4, "OptionsOverride"),
            )
          }

          override fun write(writer: ClusterPayloadWriter, value: Request) {
            writer.b(a.c())
            writer.ubyteWriter().writeValue(0, value.hue)
            writer.ubyteWriter().writeValue(1, value.saturation)
            writer.ushortWriter().writeValue(2, value.transitionTime)
            writer.ubyteWriter().writeValue(3, value.optionsMask)
            writer.ubyteWriter().writeValue(4, value.optionsOverride)
          }
        }
      }
    }
  }
}
