/*
 * ExoPlayer extractor factory whose b() returns the Extractor array from MatroskaExtractor.b().
 * The URI-and-headers variant hands this factory, the URI and the headers to
 * ExtractorsFactoryDefaultsHolder.createExtractors and returns that result.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;

import java.util.Map;

public final class Exoplayer2MatroskaExtractorsFactory implements ExtractorsFactory {
   @Override
   public final Extractor[] b() {
      return MatroskaExtractor.b();
   }

   @Override
   public Extractor[] a(Uri uri, Map responseHeaders) {
      return ExtractorsFactoryDefaultsHolder.createExtractors(this, uri, responseHeaders);
   }
}
