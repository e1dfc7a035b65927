package unnamed;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;

public final class Exoplayer2CacheKeyHelper {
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
