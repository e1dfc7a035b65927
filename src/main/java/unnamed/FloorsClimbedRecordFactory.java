/*
 * Passes metadata, the start and end instants and the floor count, as a double, to the
 * FloorsClimbedRecord.Builder constructor and returns that builder.
 */
package unnamed;

import android.health.connect.datatypes.FloorsClimbedRecord;
import android.health.connect.datatypes.Metadata;

import java.time.Instant;

public final class FloorsClimbedRecordFactory {
    public static FloorsClimbedRecord.Builder createBuilder(Metadata metadata, Instant startTime, Instant endTime, double floors) {
        return new FloorsClimbedRecord.Builder(metadata, startTime, endTime, floors);
    }

}
