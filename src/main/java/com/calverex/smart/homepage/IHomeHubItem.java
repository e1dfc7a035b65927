package com.calverex.smart.homepage;

import android.content.Context;
import android.view.View;

/**
 * One entry of a home hub (the more and add menus): its icon, name, tint, state, click and id.
 */
public interface IHomeHubItem {

    View.OnClickListener getClickListener();

    int getIcon();

    String getName();

    int getTintColor(Context context);

    boolean isEnabled();

    /** Tells entries of one hub apart. */
    String uniqueId();
}
