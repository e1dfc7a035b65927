/*
 * Starts a HeartRateRecord.Builder covering startTime to endTime with the given samples list,
 * which is raw and so not checked for element type at compile time.
 */
package unnamed;

import android.health.connect.datatypes.HeartRateRecord;
import android.health.connect.datatypes.Metadata;

import java.time.Instant;
import java.util.List;

public final class HeartRateRecordFactory {
  public static HeartRateRecord.Builder newBuilder(
      Metadata metadata, Instant startTime, Instant endTime, List samples) {
    return new HeartRateRecord.Builder(metadata, startTime, endTime, samples);
  }
}
