/*
 * Queries decoder information for a MIME type through MediaCodecSelector.a, then passes the
 * resulting list through MediaCodecUtil.p before returning it.
 */
package unnamed;

import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import java.util.List;

public final class DecoderInfoQueryHelper {
   static {
      // Touches the interface so that its constants are initialized.
      MediaCodecSelector defaultSelector = MediaCodecSelector.a;
   }

   /**
    * Both boolean flags reach the selector call in the same order, and a query failure propagates
    * as DecoderQueryException.
    */
   public static List getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {
      return MediaCodecUtil.p(MediaCodecSelector.a.a(mimeType, requiresSecureDecoder, requiresTunnelingDecoder));
   }
}
