/*
 * An ExoPlayer2 ExtractorsFactory built around AmrExtractor.b(), which the no-argument method
 * returns. The overload taking a Uri and response headers delegates to
 * Exoplayer2ExtractorsFactoryDefaults, passing this factory as the first argument.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;

import java.util.Map;

public final class AmrExtractorsFactory implements ExtractorsFactory {
  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    return Exoplayer2ExtractorsFactoryDefaults.createExtractors(this, uri, responseHeaders);
  }

  @Override
  public final Extractor[] createExtractors() {
    return AmrExtractor.b();
  }
}
