/*
 * Returns whatever zze_3(index) yields on the given zzpp value, typed as zzpz.
 */
package unnamed;

import com.google.android.gms.internal.home.zzpp;
import com.google.android.gms.internal.home.zzpz;

public final class HomeProtoIndexReaderA {
   public static zzpz getEntryAt(zzpp entries, int index) {
      return entries.zze_3(index);
   }
}
