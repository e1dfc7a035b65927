/*
 * Tab item view whose title color, and in the deprecated constructor also its title and icon, come
 * from the AppShellUiFactory singleton.
 */
package com.tuya.smart.tab.widget;

import android.content.Context;

import com.calverex.smart.appshell.widget.TabItemView;

import unnamed.AppShellUiFactory;

public class MixedTabItemView extends TabItemView{
    public MixedTabItemView(Context context) {
        super(context);
        setTitleColor(AppShellUiFactory.getInstance().getTitleColor(context));
    }

    @Deprecated
    public MixedTabItemView(Context context, String iconName) {
        super(context);
        AppShellUiFactory appShellUiFactory = AppShellUiFactory.getInstance();
        setTitle(appShellUiFactory.getTitle(context, iconName));
        setTitleColor(AppShellUiFactory.getInstance().getTitleColor(context));
        setIconDrawable(appShellUiFactory.getIconDrawable(context, iconName));
    }

}
