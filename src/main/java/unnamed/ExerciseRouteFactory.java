/*
 * Wraps the given raw List in a new ExerciseRoute through its public constructor.
 */
package unnamed;

import android.health.connect.datatypes.ExerciseRoute;

import java.util.List;

public final class ExerciseRouteFactory {
    public static ExerciseRoute createRecord(List route) {
        return new ExerciseRoute(route);
    }

}
