package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/** The time zone list's line between rows: the theme's list divider, for a list of the given orientation. */
public class TimezoneDecoration extends DividerItemDecoration {

    public TimezoneDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
