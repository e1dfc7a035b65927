// Stand-in for the home SDK's Boolean State Configuration trait, which the first commit lacks (no
// registry serves the SDK), written from its caller (BooleanStateConfigurationImpl): its attributes
// (the home service's, which this program lacks) and the attribute writer (no attribute is settable, so
// its adapter writes and reads no fields).
package com.google.home.matter.standard

import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter

public object BooleanStateConfigurationTrait {
  public interface Attributes

  /** A copy of the current attributes to change and write back. */
  public class MutableAttributes(attributes: Attributes) : Attributes by attributes {
    public companion object {
      public val ADAPTER: StructAdapter<MutableAttributes> = object : StructAdapter<MutableAttributes> {
        override fun read(reader: ClusterPayloadReader): MutableAttributes =
          MutableAttributes(object : Attributes {})

        override fun write(writer: ClusterPayloadWriter, value: MutableAttributes) {
          // No attribute is settable here, so there is no field to write.
        }
      }
    }
  }
}
