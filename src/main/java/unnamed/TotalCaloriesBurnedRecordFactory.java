/*
 * Starts a TotalCaloriesBurnedRecord.Builder for the energy burned between startTime and endTime,
 * tagged with the given metadata; remaining setters and build() are left to the caller.
 */
package unnamed;

import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.TotalCaloriesBurnedRecord;
import android.health.connect.datatypes.units.Energy;

import java.time.Instant;

public final class TotalCaloriesBurnedRecordFactory {
  public static TotalCaloriesBurnedRecord.Builder newBuilder(
      Metadata metadata, Instant startTime, Instant endTime, Energy energy) {
    return new TotalCaloriesBurnedRecord.Builder(metadata, startTime, endTime, energy);
  }
}
