/*
 * Starts a new slice builder for the given URI and slice specification.
 */
package unnamed;

import android.app.slice.SliceSpec;
import android.net.Uri;

public final class SliceBuilderFactory {
   public static android.app.slice.Slice.Builder newBuilder(Uri uri, SliceSpec sliceSpec) {
      return new android.app.slice.Slice.Builder(uri, sliceSpec);
   }
}
