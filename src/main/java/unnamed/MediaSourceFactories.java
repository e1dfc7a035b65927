/*
 * Each method takes a MediaSource.Factory and one setting and returns that same factory reference.
 * A chain of these calls therefore leaves the factory as it was, and each setting passed in is
 * lost.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.CmcdConfiguration;
import androidx.media3.extractor.text.SubtitleParser;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

/**
 * Helpers that return the given {@link MediaSource.Factory} unchanged.
 */
public final class MediaSourceFactories  {

  @Deprecated
  @UnstableApi
  public static MediaSource.Factory withBooleanOption(
      MediaSource.Factory mediaSourceFactory,
      boolean option) {
    // Intentional no-op.
    return mediaSourceFactory;
  }

  @UnstableApi
  @CanIgnoreReturnValue
  public static MediaSource.Factory withLoadErrorRetries(MediaSource.Factory mediaSourceFactory, int maxRetries) {
    // maxRetries is not applied, and @CanIgnoreReturnValue lets callers drop this result.
    return mediaSourceFactory;
  }

  @UnstableApi
  public static MediaSource.Factory withCmcdConfiguration(
      MediaSource.Factory mediaSourceFactory,
      CmcdConfiguration.Factory cmcdConfigurationFactory) {
    return mediaSourceFactory;
  }

  @UnstableApi
  public static MediaSource.Factory withSubtitleParserFactory(
      MediaSource.Factory mediaSourceFactory, SubtitleParser.Factory subtitleParserFactory) {
    // subtitleParserFactory is neither stored nor passed on.
    return mediaSourceFactory;
  }

}
