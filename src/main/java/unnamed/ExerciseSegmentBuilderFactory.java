/*
 * Creates a new exercise segment builder spanning the given start and end instants, with the given
 * activity type code.
 */
package unnamed;

import java.time.Instant;

public final class ExerciseSegmentBuilderFactory {
   public static android.health.connect.datatypes.ExerciseSegment.Builder newBuilder(Instant startTime, Instant endTime, int activityType) {
      return new android.health.connect.datatypes.ExerciseSegment.Builder(startTime, endTime, activityType);
   }
}
