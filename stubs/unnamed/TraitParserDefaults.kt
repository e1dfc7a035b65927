// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the default members of its trait parsers (zziq): an element is read in the form its type URL names (no
// type URL: JSON; one: a base64 proto), and an object's payload by the parser's trait id.
package unnamed

import com.google.android.gms.internal.home.zziq
import com.google.android.gms.internal.home.zzln
import com.google.android.gms.internal.home.zzlp
import com.google.android.gms.internal.home.zzlu

object TraitParserDefaults {
  @JvmStatic
  fun decodeElement(parser: zziq, element: zzlu): zzln =
    if (element.zzb().isEmpty()) parser.zzb(element.zzc()) else parser.zzc(element.zzc())

  /** The object's element of this parser's trait, read; null when the object has none. */
  @JvmStatic
  fun decodePayload(parser: zziq, payload: zzlp): zzln? =
    (payload.zzb()[parser.zza()] as? zzlu)?.let { parser.zzd(it) }

  /** As decodePayload, but an element that can't be read gives null instead of failing. */
  @JvmStatic
  fun decodeAltPayload(parser: zziq, payload: zzlp): zzln? =
    try {
      decodePayload(parser, payload)
    } catch (e: Exception) {
      null
    }
}
