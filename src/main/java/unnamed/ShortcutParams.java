package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;

/**
 * What a pinned shortcut is made of: the page it opens, its icon and label, its id and the
 * context asking for it (ShortcutCreator pins it, PinDeviceShortcut waits for the launcher).
 */
public class ShortcutParams implements IShortcutPlugin.Params {
    private final Context ownerContext;
    private final String shortcutId;
    private final String label;
    private final Bitmap icon;
    private final Intent launchIntent;

    public ShortcutParams(Context ownerContext, String shortcutId, String label, Bitmap icon, Intent launchIntent) {
        this.ownerContext = ownerContext;
        this.shortcutId = shortcutId;
        this.label = label;
        this.icon = icon;
        this.launchIntent = launchIntent;
    }

    @Override
    public Intent launchIntent() {
        return launchIntent;
    }

    @Override
    public Bitmap icon() {
        return icon;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String shortcutId() {
        return shortcutId;
    }

    @Override
    public Context getOwnerContext() {
        return ownerContext;
    }
}
