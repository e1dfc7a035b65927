/*
 * Builds a MediaCodec crypto pattern from counts of blocks to encrypt and blocks to skip.
 */
package unnamed;

import android.media.MediaCodec;

public final class CryptoPatterns {
    public static MediaCodec.CryptoInfo.Pattern createPattern(int blocksToEncrypt, int blocksToSkip) {
        return new MediaCodec.CryptoInfo.Pattern(blocksToEncrypt, blocksToSkip);
    }
}
