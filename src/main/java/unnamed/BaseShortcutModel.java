package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A home-screen shortcut to one device: its id, the context that asks for it, its label and icon,
 * and the extra parameters it reads back.
 */
public abstract class BaseShortcutModel {
    protected String devId;

    public abstract void parseExtParams();

    public abstract Context getOwnerContext();

    public abstract String getLabel();

    public abstract Bitmap icon();
}
