/*
 * Calls readPayload on a ClusterPayloadReader, choosing the map by a bit mask and rejecting any
 * non-null extra argument with UnsupportedOperationException.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.home.matter.serialization.ClusterPayload;
import com.google.home.matter.serialization.ClusterPayloadReader;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class ClusterPayloadReaderDefaults {
    @NonNull
    public static ClusterPayload readPayload(@NonNull ClusterPayloadReader clusterPayloadReader, @NonNull Map map, int mask, @NonNull Object obj) throws IllegalArgumentException {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: readPayload");
        }
        // Bit 0 selects an empty map: mask 1 discards the map passed in, while mask 0 keeps it.
        if ((mask & 1) != 0) {
            map = MapsKt.emptyMap();
        }
        return clusterPayloadReader.readPayload(map);
    }
}
