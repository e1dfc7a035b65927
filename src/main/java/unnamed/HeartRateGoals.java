/*
 * Builds a heart-rate exercise goal from a minimum and a maximum value.
 */
package unnamed;

import android.health.connect.datatypes.ExercisePerformanceGoal;

public final class HeartRateGoals {
    public static ExercisePerformanceGoal.HeartRateGoal createHeartRateGoal(int min, int max) {
        return new ExercisePerformanceGoal.HeartRateGoal(min, max);
    }
}
