package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/** The typeface of the older icon-font views: the icon-font service's font, the default one while none is loaded. */
public final class IconFontTypeface {

    private IconFontTypeface() {
    }

    public static Typeface get(Context context) {
        Typeface typeface = IconFont.getTypeface();
        return typeface != null ? typeface : Typeface.DEFAULT;
    }
}
