/*
 * Starts a new shortcut info builder bound to the given context and shortcut id.
 */
package unnamed;

import android.content.Context;

public final class ShortcutInfoBuilderFactory {
   public static android.content.pm.ShortcutInfo.Builder newBuilder(Context context, String id) {
      return new android.content.pm.ShortcutInfo.Builder(context, id);
   }
}
