/*
 * Creates PositionSupplier lambdas that return either a fixed position or one that advances with
 * elapsed real time multiplied by speed.
 */
package unnamed;

import android.os.SystemClock;

import androidx.media3.common.SimpleBasePlayer;

public final class PositionSuppliers {
  static {
    // Reads the interface constant so that it is initialized.
    SimpleBasePlayer.PositionSupplier supplier = SimpleBasePlayer.PositionSupplier.a;
  }

  public static SimpleBasePlayer.PositionSupplier constantSupplier(long position) {
    return () -> {
      return position;
    };
  }

  public static SimpleBasePlayer.PositionSupplier scaledSupplier(long position, float speed) {
    // Captured when the supplier is created, not at first query: position 1000 at speed 2.0,
    // queried 500 ms later, gives 1000 + 1000 = 2000.
    long startTime = SystemClock.elapsedRealtime();
    return () -> {
      long now = SystemClock.elapsedRealtime();
      return position + (long) ((now - startTime) * speed);
    };
  }
}
