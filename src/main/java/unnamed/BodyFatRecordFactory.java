/*
 * Returns a new Health Connect BodyFatRecord.Builder seeded with metadata, the measurement instant
 * and the percentage; further setters and build() are left to the caller.
 */
package unnamed;

import android.health.connect.datatypes.BodyFatRecord;
import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.units.Percentage;

import java.time.Instant;

public final class BodyFatRecordFactory {
  public static BodyFatRecord.Builder newBuilder(Metadata metadata, Instant time, Percentage percentage) {
    return new BodyFatRecord.Builder(metadata, time, percentage);
  }
}
