/*
 * Creates a new planned exercise block builder for the given number of repeats.
 */
package unnamed;

public final class PlannedExerciseBlockBuilderFactory {
   public static android.health.connect.datatypes.PlannedExerciseBlock.Builder newBuilder(int numberOfRepeats) {
      return new android.health.connect.datatypes.PlannedExerciseBlock.Builder(numberOfRepeats);
   }
}
