// Stand-in for the home SDK's attribute writers of the standard traits whose stand-ins name no
// attributes (no registry serves the SDK), written from the trait implementations' update calls:
// a trait's pending changes go out under its cluster id, and with no attribute named that id is
// all that is written; reading gives a trait with no attributes.
package com.google.home.matter.standard

import com.google.home.matter.serialization.ClusterId
import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter
import com.google.home.matter.serialization.setClusterTags
import com.google.home.matter.serialization.writeClusterId

public open class AttributeWriteAdapter<T>(clusterId: Int, private val create: () -> T) : StructAdapter<T> {
  private val clusterId = ClusterId(clusterId.toUInt())

  override fun read(reader: ClusterPayloadReader): T {
    reader.setClusterTags(clusterId)
    reader.readPayload()
    return create()
  }

  override fun write(writer: ClusterPayloadWriter, value: T) {
    writer.writeClusterId(clusterId)
  }
}
