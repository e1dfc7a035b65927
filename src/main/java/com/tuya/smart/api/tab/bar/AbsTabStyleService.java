package com.tuya.smart.api.tab.bar;

import com.calverex.smart.api.tab.bar.ITabItemUi;

import android.content.Context;

import unnamed.BaseService;

/**
 * One tab bar style: builds the item views and the nav bar, and is told apart by its style name.
 */
public abstract class AbsTabStyleService extends BaseService {

    public abstract ITabItemUi createTabItemUi(Context context);

    public abstract INavBar getNavBar();

    public abstract String getStyleName();

}
