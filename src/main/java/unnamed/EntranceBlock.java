/*
 * Adds a horizontal row to the given parent and switches its visibility. The row is shown only
 * while both the constructor's dashboard flag and the latest update are true.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

/**
 * The home page's entrance row in the scroll area, above the room lists; it shows only while
 * the dashboard is on.
 */
public class EntranceBlock {
    protected final Activity activity;
    protected final Fragment fragment;
    protected final boolean dashboardVisible;
    protected LinearLayout row;

    public EntranceBlock(Activity activity, Fragment fragment, boolean dashboardVisible) {
        this.activity = activity;
        this.fragment = fragment;
        this.dashboardVisible = dashboardVisible;
    }

    public void inflate(LayoutInflater inflater, ViewGroup parent) {
        row = new LinearLayout(inflater.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        // The row starts from the constructor's flag alone, before any update has come in.
        row.setVisibility(dashboardVisible ? View.VISIBLE : View.GONE);
        parent.addView(row);
    }

    public void updateDashboard(boolean visible) {
        if (row != null) {
            // Updates that arrive before inflate are dropped. A false flag from the constructor
            // keeps the row hidden whatever the update says.
            row.setVisibility(visible && dashboardVisible ? View.VISIBLE : View.GONE);
        }
    }
}
