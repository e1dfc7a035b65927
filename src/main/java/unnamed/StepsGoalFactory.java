/*
 * Creates a steps completion goal for the given step count, passed unchanged.
 */
package unnamed;

import android.health.connect.datatypes.ExerciseCompletionGoal;

public final class StepsGoalFactory {
   public static ExerciseCompletionGoal.StepsGoal create(int stepsCount) {
      return new ExerciseCompletionGoal.StepsGoal(stepsCount);
   }
}
