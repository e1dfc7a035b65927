/*
 * Starts an ExerciseRoute.Location.Builder for one route point at the given time, latitude and
 * longitude.
 */
package unnamed;

import android.health.connect.datatypes.ExerciseRoute;

import java.time.Instant;

public final class ExerciseRouteLocationFactory {
  public static ExerciseRoute.Location.Builder newBuilder(
      Instant time, double latitude, double longitude) {
    return new ExerciseRoute.Location.Builder(time, latitude, longitude);
  }
}
