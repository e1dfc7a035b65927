/*
 * Parses the string from source.zzh() with Kotlin's unsigned parsers and returns the raw bits, so
 * "4294967295" yields int -1; invalid text throws NumberFormatException.
 */
package unnamed;

import com.google.android.gms.internal.home.zzlz;

import kotlin.text.UStringsKt;

public final class UnsignedConversions {

  public static int toUnsignedInt(zzlz source) {
    return UStringsKt.toUInt(source.zzh());
  }

  public static long toUnsignedLong(zzlz source) {
    return UStringsKt.toULong(source.zzh());
  }
}
