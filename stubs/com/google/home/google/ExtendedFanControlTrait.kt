// Stand-in for the home SDK's Extended Fan Control trait, which the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.google: the structs that they name,
// and the attributes that its implementation delegates to and copies for an update (none is read
// by name, so none is settable and the writer has no field to write).
package com.google.home.google

import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter

public object ExtendedFanControlTrait {
  public class AvailableFanSpeeds

  public class Speed

  public class SpeedValues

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
