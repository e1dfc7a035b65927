package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

/**
 * Asks the launcher to pin a shortcut; the launcher sends the callback intent once it is pinned.
 */
public class ShortcutCreator {

    /**
     * Whether the request reached a launcher that pins shortcuts.
     */
    public boolean createPinnedShortcut(ShortcutParams model, Intent callback) {
        Context context = model.getOwnerContext();
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return false;
        }
        ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, model.shortcutId())
                .setShortLabel(model.getLabel())
                .setIntent(model.launchIntent());
        if (model.icon() != null) {
            builder.setIcon(IconCompat.createWithBitmap(model.icon()));
        }
        callback.setPackage(context.getPackageName());
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, callback,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return ShortcutManagerCompat.requestPinShortcut(context, builder.build(), pending.getIntentSender());
    }
}
