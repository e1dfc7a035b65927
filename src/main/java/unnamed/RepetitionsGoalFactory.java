/*
 * Wraps an int repetition count in a new ExerciseCompletionGoal.RepetitionsGoal and returns it.
 */
package unnamed;

import android.health.connect.datatypes.ExerciseCompletionGoal;

public final class RepetitionsGoalFactory {
    public static ExerciseCompletionGoal.RepetitionsGoal createRepetitionsGoal(int repetitions) {
        return new ExerciseCompletionGoal.RepetitionsGoal(repetitions);
    }

}
