/*
 * A startup pipeline step that registers a theme callback for FamilyHomeActivity with the theme
 * service. When the UI mode of that activity changes, the callback reads the tab colors from
 * resources and writes them into the shared ThingTabConfig singleton. If no theme service is
 * registered, nothing is installed and the tab colors stay as configured elsewhere.
 */
package com.tuya.smart.hometab;

import androidx.annotation.Keep;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.hometab.activity.FamilyHomeActivity;
import com.calverex.smart.theme.api.AbsThemeService;

import unnamed.ColorRes;
import androidx.core.content.ContextCompat;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.tab.ThingTabConfig;
@Keep
public class TuyaTabThemeInitPipeLine extends AbstractPipeLineRunnable {

    private static final String TAG = "TuyaTabThemeInitPipeLine";

    @Override
    public void run() {
        L.info(TAG, "init:");

        AbsThemeService themeService = (AbsThemeService) MicroContext.getService(AbsThemeService.class.getName());
        if (themeService != null) {
            // The callback is keyed by the activity class name, so it fires only for that
            // activity's day and night changes.
            themeService.registerActivityThemeCallback(FamilyHomeActivity.class.getName(), (activity, isDark) -> {
                L.info(TAG, "onUiModeChanged:" + isDark);
                // Colors are resolved against the activity, so they come from whichever day or
                // night resource set is active when the mode changes.
                int normalColor = ContextCompat.getColor(activity, ColorRes.ty_tab_item_normal);
                int textColor = ContextCompat.getColor(activity, ColorRes.ty_theme_color_m5);
                int iconColor = ContextCompat.getColor(activity, ColorRes.ty_theme_color_m5);
                ThingTabConfig.getInstance().setIconSize(normalColor, iconColor);
                ThingTabConfig.getInstance().setColors(normalColor, textColor);
            });
        }
    }

}
