/*
 * A tab widget that hosts a mini-app fragment, set up from the bean loaded for its tab key. The
 * constructor pulls the shared bean map. getFragment asks the mini-app fragment service for a
 * fragment by the bean's unique code, passing the container flag and any background drawables
 * found by name. getIndicatorView builds the tab button through the shared tab config's item
 * provider, using a title and icons looked up by resource name, and falls back to the bundled
 * default icons. Entering and leaving the tab call the service's close and preload methods for the
 * same unique code.
 */
package com.calverex.smart.tab.miniapptab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppFragmentService;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.tab.BaseTabWidget;
import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.calverex.smart.tab.TabUtils;
import com.calverex.smart.tab.ThingTabConfig;
import com.calverex.smart.tab.miniapptab.bean.ThingMiniAppTabBean;

import java.util.Map;

public class ThingMiniAppTabBase extends BaseTabWidget {

    /**
     * True when the loader returned at least one bean; tabBean can still be null when no bean
     * matches tabKey.
     */
    private final boolean available;
    private ThingMiniAppTabBean tabBean;
    private final String tabKey;

    public ThingMiniAppTabBase(String tabKey) {
        this.tabKey = tabKey;
        Map<String, ThingMiniAppTabBean> tabBeanMap = ThingMiniAppLoaderUtils.loadTabBeans();
        if (tabBeanMap != null && !tabBeanMap.isEmpty()) {
            this.tabBean = tabBeanMap.get(tabKey);
            this.available = true;
        } else {
            this.available = false;
        }
    }

    private int[] getBackgroundImages(Context context) {
        if (tabKey != null) {
            // Background drawables are found by naming convention: for tab key miniappa, the names
            // are miniappa_background and miniappa_background_dark.
            int backgroundDrawableId = getResId(context, "drawable", tabKey + "_background");
            int backgroundDarkDrawableId = getResId(context, "drawable", tabKey + "_background_dark");
            // The result has length 0, 1 or 2; the dark variant is only included together with the
            // normal one, never on its own.
            if (backgroundDrawableId > 0) {
                if (backgroundDarkDrawableId > 0) {
                    return new int[]{ backgroundDrawableId, backgroundDarkDrawableId};
                }
                return new int[]{ backgroundDrawableId };
            }
        }
        return new int[0];
    }

    private int getResId(Context context, String drawable, String iconName) {
        try {
            // Looks up through the application context's resources; 0 means the name was not found
            // or the lookup failed.
            return context.getApplicationContext().getResources().getIdentifier(iconName, drawable, context.getPackageName());
        } catch (Exception e) {
            LogUtil.error("ThingMiniAppTabBase", "getResId error", e);
            return 0;
        }
    }

    @Override
    public Fragment getFragment() {
        // With no loaded beans, or none for this key, there is nothing to host, so no fragment is
        // created.
        if (!available || tabBean == null) {
            return null;
        }

        // The service is looked up by interface name on each call; when none is registered, no
        // fragment is returned.
        AbsMiniAppFragmentService service = MicroServiceManager.getInstance().findServiceByInterface(AbsMiniAppFragmentService.class.getName());

        if (service != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("useSameContainer", tabBean.isUseSameContainer());

            // The application context is used for the background resource lookups.
            Context topActivity = MicroContext.getApplication().getApplicationContext();
            if (topActivity != null) {
                int[] backgroundImages = getBackgroundImages(topActivity);
                // The key is left out of the bundle entirely when no background drawables exist.
                if (backgroundImages.length > 0) {
                    bundle.putIntArray("backgroundImages", backgroundImages);
                }
            }
            return service.createFragment( tabBean.getUniqueCode(),bundle);
        }

        return null;
    }

    @Override
    public boolean immersive() {
        return true;
    }

    @Override
    public boolean autoPadding() {
        return false;
    }

    @Override
    public View getIndicatorView(Context context) {
        if (tabBean == null) {
            return null;
        }
        // The tab item comes from the shared config's provider, so a custom provider set there
        // also styles mini-app tabs.
        ITabItemUi tabItem = ThingTabConfig.getInstance().createTabItem(context);
        // itemNameCode is treated as a string resource name; if no such string exists, the id is 0
        // and the title is left unset.
        int textId = context.getApplicationContext().getResources().getIdentifier(tabBean.getItemNameCode(), "string", context.getPackageName());
        if (textId > 0) {
            tabItem.setTitle(textId);
        }
        // The bean's tab name is the JSON key it was loaded under, which the loader restricts to
        // the five names getTabDrawable handles.
        Drawable customDrawable = getTabDrawable(context, tabBean.getTabName());
        // Without both custom icons, the bundled default pair is used.
        if (customDrawable == null) {
            int defaultNormalIcon = R.drawable.miniapp_tab_default_normal;
            int defaultSelectedIcon = R.drawable.miniapp_tab_default_selected;
            tabItem.setIconDrawable(TabUtils.createSelectorDrawable(context, defaultNormalIcon, defaultSelectedIcon));
            tabItem.setIconColorFilter(ThingTabConfig.getInstance().getIconWidth(), ThingTabConfig.getInstance().getIconHeight());
        } else {
            tabItem.setIconDrawable(customDrawable);
        }
        return tabItem.getContentView();
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // On entering, the service's closeFragment is called for this tab's unique code; onLeave
        // below calls preloadFragment for the same code.
        String uniqueCode = tabBean.getUniqueCode();
        AbsMiniAppFragmentService service = MicroServiceManager.getInstance().findServiceByInterface(AbsMiniAppFragmentService.class.getName());
        if (service != null) {
            service.closeFragment(uniqueCode);
        }
    }

    @Override
    public void onLeave() {
        super.onLeave();
        String uniqueCode = tabBean.getUniqueCode();
        AbsMiniAppFragmentService service = MicroServiceManager.getInstance().findServiceByInterface(AbsMiniAppFragmentService.class.getName());
        if (service != null) {
            service.preloadFragment(uniqueCode);
        }
    }

    private String getNormalIconName(String miniappKey) {
        // For example, miniappc gives tabconfig_thing_miniappc_tab_normal.
        return "tabconfig_thing_" + miniappKey + "_tab_normal";
    }

    private String getSelectedIconName(String miniappKey) {
        return "tabconfig_thing_" + miniappKey + "_tab_selected";
    }

    public Drawable getTabDrawable(Context context, String tabName) {
        // Each case differs only in the key passed to the name builders; an unlisted name keeps
        // both ids at 0 and yields null.
        int normal = 0;
        int selected = 0;
        switch (tabName) {
            case "miniappa":
                normal = getResId(context, "drawable", getNormalIconName("miniappa"));
                selected = getResId(context, "drawable", getSelectedIconName("miniappa"));
                break;
            case "miniappb":
                normal = getResId(context, "drawable", getNormalIconName("miniappb"));
                selected = getResId(context, "drawable", getSelectedIconName("miniappb"));
                break;
            case "miniappc":
                normal = getResId(context, "drawable", getNormalIconName("miniappc"));
                selected = getResId(context, "drawable", getSelectedIconName("miniappc"));
                break;
            case "miniappd":
                normal = getResId(context, "drawable", getNormalIconName("miniappd"));
                selected = getResId(context, "drawable", getSelectedIconName("miniappd"));
                break;
            case "miniappe":
                normal = getResId(context, "drawable", getNormalIconName("miniappe"));
                selected = getResId(context, "drawable", getSelectedIconName("miniappe"));
                break;
            default:
                break;
        }

        if (normal == 0 || selected == 0) {
            LogUtil.debug("ThingMiniAppTabBase", "no cuntom drawable found: " + tabName);
            return null;
        }
        return TabUtils.createSelectorDrawable(context, normal, selected);
    }


    @Override
    public int getDeliveryCallbacks() {
        return 3;
    }
}
