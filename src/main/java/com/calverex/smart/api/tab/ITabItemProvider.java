package com.calverex.smart.api.tab;

import android.content.Context;

import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.calverex.smart.appshell.config.TabConfig;

/**
 * Makes the home screen's tab items; an app may set its own through ThingTabConfig.
 */
public interface ITabItemProvider {

    ITabItemUi makeItem(Context context);

    /** The tab of this config could not be built and is left out. */
    void skipConfig(TabConfig config);
}
