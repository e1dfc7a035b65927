/*
 * Base for a tab bar style service that gives its style name, builds each tab item's UI and
 * supplies the navigation bar.
 */
package com.calverex.smart.api.tab.bar;


import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsTabStyleService extends MicroService {

    public abstract ITabItemUi createTabItemUi(Context context);

    public abstract INavBar getNavBar();

    public abstract String getStyleName();

}
