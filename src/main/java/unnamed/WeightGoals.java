/*
 * Builds a weight exercise goal from a mass, passed straight to the goal's constructor.
 */
package unnamed;

import android.health.connect.datatypes.ExercisePerformanceGoal;
import android.health.connect.datatypes.units.Mass;

public final class WeightGoals {
    public static ExercisePerformanceGoal.WeightGoal createWeightGoal(Mass mass) {
        return new ExercisePerformanceGoal.WeightGoal(mass);
    }
}
