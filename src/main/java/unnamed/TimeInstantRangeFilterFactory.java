/*
 * Returns a fresh TimeInstantRangeFilter.Builder; start and end times are set by the caller.
 */
package unnamed;

import android.health.connect.TimeInstantRangeFilter;

public final class TimeInstantRangeFilterFactory {
  public static TimeInstantRangeFilter.Builder newBuilder() {
    return new TimeInstantRangeFilter.Builder();
  }
}
