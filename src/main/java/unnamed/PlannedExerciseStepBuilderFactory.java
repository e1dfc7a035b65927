/*
 * Creates a new planned exercise step builder from an exercise type code, a repetition count and a
 * completion goal, all passed unchanged.
 */
package unnamed;

import android.health.connect.datatypes.ExerciseCompletionGoal;

public final class PlannedExerciseStepBuilderFactory {
   public static android.health.connect.datatypes.PlannedExerciseStep.Builder newBuilder(int exerciseType, int numberOfRepetitions, ExerciseCompletionGoal completionGoal) {
      return new android.health.connect.datatypes.PlannedExerciseStep.Builder(exerciseType, numberOfRepetitions, completionGoal);
   }
}
