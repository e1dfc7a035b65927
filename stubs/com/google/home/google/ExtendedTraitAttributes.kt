// Stand-in for the home SDK's Google extension traits' attribute types, which the first commit lacks
// (no registry serves the SDK), written from their callers, the first commit's trait
// implementations in com.google.home.google: each trait's attribute values (which come from the
// home service, absent here) with only the members those implementations read.
package com.google.home.google

import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter

public object ExtendedAirQualityTrait {
  public interface Attributes
}

public object ExtendedBasicInformationTrait {
  public interface Attributes
}

public object ExtendedColorControlTrait {
  public interface Attributes
}

public object ExtendedContentLauncherTrait {
  public interface Attributes
}

public object DeviceLocationTrait {
  public interface Attributes

  /** A copy of the current attributes to change and write back. */
  public class MutableAttributes(attributes: Attributes) : Attributes by attributes {
    public object Adapter : StructAdapter<MutableAttributes> {
      override fun read(reader: ClusterPayloadReader): MutableAttributes = MutableAttributes(object : Attributes {})

      override fun write(writer: ClusterPayloadWriter, value: MutableAttributes) {
        // No attribute is settable here, so there is no field to write.
      }
    }
  }
}

public object FilterMonitoringTrait {
  /** How soon the filter needs changing (the Matter resource monitoring cluster's values). */
  public enum class ChangeIndicationEnum { Ok, Warning, Critical }

  public interface Attributes {
    /** The filter's remaining life, in percent. */
    public val remainingLife: UByte?
    public val changeIndication: ChangeIndicationEnum?
    public val replacementIndication: Boolean?
    public val features: UInt
    public val clusterRevision: UShort
    public val attributeList: List<UInt>
    public val generatedCommandList: List<UInt>
    public val acceptedCommandList: List<UInt>
  }
}

public object RelativeHumidityControlTrait {
  public interface Attributes {
    public fun relativeHumidity(): UInt?
    public fun minRelativeHumidity(): UInt?
    public fun maxRelativeHumidity(): UInt?
    public fun featureMap(): Int
    public fun clusterRevision(): Short
    public fun attributeList(): List<UInt>
    public fun generatedCommandList(): List<UInt>
    public fun acceptedCommandList(): List<UInt>
  }
}
