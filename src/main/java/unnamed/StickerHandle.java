package unnamed;

import android.content.Context;

/** The virtual wall's name of a {@link StickerIcon} (its delete and resize handles). */
public class StickerHandle extends StickerIcon {
    public StickerHandle(Context context) {
        super(context);
    }

    public void setIconResource(int resId) {
        setDrawableRes(resId);
    }
}
