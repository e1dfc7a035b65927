/*
 * Returns whatever zze_3(index) yields on the given zzpq value, typed as zzpz.
 */
package unnamed;

import com.google.android.gms.internal.home.zzpq;
import com.google.android.gms.internal.home.zzpz;

public final class HomeProtoIndexReaderB {
   public static zzpz getEntryAt(zzpq entries, int index) {
      return entries.zze_3(index);
   }
}
