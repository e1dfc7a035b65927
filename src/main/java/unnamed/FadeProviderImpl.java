/*
 * Declares a final DefaultGainProvider.FadeProvider implementation with no members of its own.
 */
package unnamed;

import androidx.media3.common.audio.DefaultGainProvider;

public final class FadeProviderImpl implements DefaultGainProvider.FadeProvider {}
