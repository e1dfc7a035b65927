package unnamed;

import android.content.Context;

/** The icon that a polygon area may show at its middle: a {@link StickerIcon}. */
public class CenterIcon extends StickerIcon {
    public CenterIcon(Context context) {
        super(context);
    }
}
