/*
 * Returns a Health Connect ExerciseLap.Builder for the lap running from startTime to endTime.
 */
package unnamed;

import android.health.connect.datatypes.ExerciseLap;

import java.time.Instant;

public final class ExerciseLapFactory {
  public static ExerciseLap.Builder newBuilder(Instant startTime, Instant endTime) {
    return new ExerciseLap.Builder(startTime, endTime);
  }
}
