package com.google.android.gms.internal.home

import android.util.Base64
import com.google.home.HomeException

/** The SDK's Base64 codec: zzb encodes bytes, zza decodes text. */
object zzlv {
  fun zzb(data: ByteArray): String {
    // NO_WRAP yields a single line with no line breaks, which keeps the result embeddable as a JSON
    // string.
    return Base64.encodeToString(data, Base64.NO_WRAP)
  }

  fun zza(encodedString: String): ByteArray {
    return try {
      Base64.decode(encodedString, Base64.NO_WRAP)
    } catch (e: Exception) {
      // Any decode failure, such as bad padding or illegal characters, becomes a HomeException that
      // includes the input text.
      throw HomeException.invalidArgument("Failed to decode base64 string: $encodedString")
    }
  }
}
