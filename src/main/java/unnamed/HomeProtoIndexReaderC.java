/*
 * Returns whatever zze_3(index) yields on the given zzpu value, typed as zzpz.
 */
package unnamed;

import com.google.android.gms.internal.home.zzpu;
import com.google.android.gms.internal.home.zzpz;

public final class HomeProtoIndexReaderC {
   public static zzpz getEntryAt(zzpu entries, int index) {
      return entries.zze_3(index);
   }
}
