package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The album list's divider: a vertical list's divider drawn with the given drawable.
 */
public class AlbumDividerItemDecoration extends DividerItemDecoration {

    public AlbumDividerItemDecoration(Context context, int drawableRes) {
        super(context, VERTICAL);
        setDrawable(ContextCompat.getDrawable(context, drawableRes));
    }
}
