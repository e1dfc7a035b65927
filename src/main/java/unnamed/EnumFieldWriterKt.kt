/*
 * Turns an enum adapter into a field writer by passing it to a new X0; the receiver writer is not
 * used.
 */
package unnamed

import com.google.home.matter.serialization.ClusterPayloadWriter
import com.google.home.matter.serialization.EnumAdapter

fun ClusterPayloadWriter.enumFieldWriter(
    adapter: EnumAdapter
): ClusterPayloadWriter.FieldWriter {
    return X0().a(adapter)
}
