/*
 * A media3 ExtractorsFactory producing the array from FragmentedMp4Extractor.b() when called
 * without arguments. The URI overload, setSubtitleParserFactory, d (to setMp4ExtractorFlags) and e
 * (to setConstantBitrateSeekingEnabled) each call ExtractorsFactoryHelper with this as the first
 * argument and return its result. Changing how those settings apply therefore means changing the
 * helper.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class FragmentedMp4ExtractorsFactory implements ExtractorsFactory {
  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    return ExtractorsFactoryHelper.createExtractors(this, uri, responseHeaders);
  }

  @Override
  public final Extractor[] createExtractors() {
    return FragmentedMp4Extractor.b();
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
