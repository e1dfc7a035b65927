/*
 * Returns a Health Connect CyclingPedalingCadenceRecord.Builder for the interval from startTime to
 * endTime with the given samples; the List is raw, so element types are not checked at compile
 * time.
 */
package unnamed;

import android.health.connect.datatypes.CyclingPedalingCadenceRecord;
import android.health.connect.datatypes.Metadata;

import java.time.Instant;
import java.util.List;

public final class CyclingPedalingCadenceRecordFactory {
  public static CyclingPedalingCadenceRecord.Builder newBuilder(
      Metadata metadata, Instant startTime, Instant endTime, List samples) {
    return new CyclingPedalingCadenceRecord.Builder(metadata, startTime, endTime, samples);
  }
}
