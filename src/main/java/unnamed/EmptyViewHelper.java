/*
 * Replaces whatever the page's tip area holds with a single TextView carrying the tip.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Puts a page's empty tip into its empty-list area (the page's list_background_tip). */
public final class EmptyViewHelper {

    private EmptyViewHelper() {
    }

    public static void showTip(Context context, View pageView, String tip) {
        if (pageView == null) {
            return;
        }
        View area = pageView.findViewById(ResourceIds2.id.list_background_tip);
        // Nothing happens if the area is missing or is not a ViewGroup; clearing it first means
        // repeated calls leave only one tip.
        if (area instanceof ViewGroup) {
            TextView text = new TextView(context);
            text.setText(tip);
            ((ViewGroup) area).removeAllViews();
            ((ViewGroup) area).addView(text);
        }
    }
}
