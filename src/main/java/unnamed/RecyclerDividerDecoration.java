package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A list's divider drawn with the given drawable (the phone number pick page, the hotspot tip page):
 * the library's DividerItemDecoration in the given orientation, with that drawable as its line.
 */
public class RecyclerDividerDecoration extends DividerItemDecoration {

    public RecyclerDividerDecoration(Context context, int orientation, @DrawableRes int drawableRes) {
        super(context, orientation);
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            setDrawable(drawable);
        }
    }
}
