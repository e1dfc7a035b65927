/*
 * Creates a sleep session Stage spanning startTime to endTime, with stageType one of the
 * SleepSessionRecord.StageType constants.
 */
package unnamed;

import android.health.connect.datatypes.SleepSessionRecord;

import java.time.Instant;

public final class SleepStageFactory {
  public static SleepSessionRecord.Stage newStage(Instant startTime, Instant endTime, int stageType) {
    return new SleepSessionRecord.Stage(startTime, endTime, stageType);
  }
}
