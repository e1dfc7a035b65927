/*
 * Gives each home-screen tab the shell's default item view, and logs a warning with the name of
 * each tab config that is left out.
 */
package com.calverex.smart.api.tab;

import android.content.Context;

import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.calverex.smart.appshell.config.TabConfig;
import com.calverex.smart.appshell.widget.TabItemView;

/**
 * The tab items of the app shell: an icon over a title.
 */
public class DefaultTabItemProvider implements ITabItemProvider {

    @Override
    public ITabItemUi makeItem(Context context) {
        return new TabItemView(context);
    }

    @Override
    public void skipConfig(TabConfig config) {
        // A null config is logged with the name null rather than throwing.
        LogUtil.warn("DefaultTabItemProvider", "tab left out: " + (config == null ? null : config.name));
    }
}
