/*
 * Creates one cadence sample from revolutions per minute and an instant, the kind held in a
 * CyclingPedalingCadenceRecord's samples list.
 */
package unnamed;

import android.health.connect.datatypes.CyclingPedalingCadenceRecord;

import java.time.Instant;

public final class CyclingPedalingCadenceSampleFactory {
  public static CyclingPedalingCadenceRecord.CyclingPedalingCadenceRecordSample newSample(
      double revolutionsPerMinute, Instant time) {
    return new CyclingPedalingCadenceRecord.CyclingPedalingCadenceRecordSample(
        revolutionsPerMinute, time);
  }
}
