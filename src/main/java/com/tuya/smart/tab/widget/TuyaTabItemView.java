/*
 * Builds a tab item whose title, colors and icon all come from the TuyaTabConfig singleton, looked
 * up by the tab name.
 */
package com.tuya.smart.tab.widget;

import android.content.Context;

import com.calverex.smart.appshell.widget.TabItemView;

import unnamed.TuyaTabConfig;

public class TuyaTabItemView extends TabItemView {
    public TuyaTabItemView(Context context, String name) {
        super(context);

        TuyaTabConfig tuyaTabConfig = TuyaTabConfig.getInstance();
        int defTextColor = tuyaTabConfig.getNormalColor(context);
        int selTextColor = tuyaTabConfig.getSelectedColor(context);
        setTitle(tuyaTabConfig.getTitle(context, name));
        setTitleColor(defTextColor, selTextColor);
        int drawableId = tuyaTabConfig.getDrawableId(name);
        // Only a positive id counts as a drawable; zero or negative ids take the fallback path.
        if (drawableId > 0) {
            setIconImageResource(drawableId);
        } else {
            // No drawable for this tab: use the fallback icon tinted with the title colors
            setIconImageResource(tuyaTabConfig.getFallbackIconResId(name));
            setIconColorFilter(defTextColor, selTextColor);
        }
    }
}
