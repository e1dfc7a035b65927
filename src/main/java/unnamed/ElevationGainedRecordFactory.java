/*
 * Passes metadata, the start and end instants and the Length unchanged to the
 * ElevationGainedRecord.Builder constructor and returns the builder. Calling build() is left to
 * the caller.
 */
package unnamed;

import android.health.connect.datatypes.ElevationGainedRecord;
import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.units.Length;

import java.time.Instant;

public final class ElevationGainedRecordFactory {
    public static ElevationGainedRecord.Builder createBuilder(Metadata metadata, Instant startTime, Instant endTime, Length elevation) {
        return new ElevationGainedRecord.Builder(metadata, startTime, endTime, elevation);
    }

}
