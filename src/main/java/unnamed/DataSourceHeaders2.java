/*
 * Ignores the DataSource and returns Collections.emptyMap(), which is immutable, so putting
 * headers into it throws UnsupportedOperationException.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;

import java.util.Collections;
import java.util.Map;

public final class DataSourceHeaders2 {

  /** Returns an empty map. */
  @UnstableApi
  public static Map emptyHeaders(DataSource dataSource) {
    return Collections.emptyMap();
  }
}
