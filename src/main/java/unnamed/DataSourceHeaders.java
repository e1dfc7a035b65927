/*
 * Answers any DataSource's response headers with Collections.emptyMap(), which is immutable, so
 * callers cannot add entries.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.Map;

public final class DataSourceHeaders {
  public static Map getResponseHeaders(DataSource dataSource) {
    return Collections.emptyMap();
  }
}
