package unnamed

import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.StructAdapter

// Default implementation: nothing is written.
fun StructAdapter<*>?.writeStruct(
    writer: ClusterPayloadWriter,
    structValue: Any?,
) {
}
