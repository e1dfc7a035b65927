package unnamed;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;

public final class Media3CacheKeyHelper {
   static {
      // Touches the interface so that its constants are initialized.
      CacheKeyFactory defaultFactory = CacheKeyFactory.a;
   }

   public static String getCacheKey(DataSpec dataSpec) {
      // The explicit custom key takes precedence; the URI string is the fallback when no key is
      // set.
      return (dataSpec.i != null) ? dataSpec.i : dataSpec.a.toString();
   }
}
