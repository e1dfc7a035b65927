/*
 * A media3 ExtractorsFactory whose own extractor array comes from AmrExtractor.b(). The other
 * overrides are the URI-and-headers createExtractors, setSubtitleParserFactory, d and e. Each
 * passes this factory and its argument to the matching ExtractorsFactoryHelper method and returns
 * the helper's result unchanged, so how those settings take effect is decided by the helper, not
 * here.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.amr.AmrExtractor;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class AmrSubtitleExtractorsFactory implements ExtractorsFactory {
  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    return ExtractorsFactoryHelper.createExtractors(this, uri, responseHeaders);
  }

  @Override
  public final Extractor[] createExtractors() {
    return AmrExtractor.b();
  }

  @Override
  public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory) {
    return ExtractorsFactoryHelper.setSubtitleParserFactory(this, subtitleParserFactory);
  }

  @Override
  public ExtractorsFactory d(int flags) {
    return ExtractorsFactoryHelper.setMp4ExtractorFlags(this, flags);
  }

  @Override
  public ExtractorsFactory e(boolean enabled) {
    return ExtractorsFactoryHelper.setConstantBitrateSeekingEnabled(this, enabled);
  }
}
