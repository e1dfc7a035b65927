/*
 * Serves as the response adapter for sendCommand in MatterTraitImpl: read returns a new NoData
 * without consuming the reader, and write emits nothing.
 */
package com.google.home.matter

import com.google.home.matter.serialization.ClusterPayloadReader
import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter

/**
 * A dummy adapter that reads/writes no data.
 */
internal object NoOpAdapter : StructAdapter<NoData> {
    override fun read(reader: ClusterPayloadReader): NoData = NoData()

    override fun write(writer: ClusterPayloadWriter, value: NoData) {}
}
