/*
 * Tab widget that shows a mini app fragment, set up from the bean stored under its tab name in
 * MiniAppTabConfig. The constructor picks the bean. getTabFragment asks the mini app fragment
 * service from MicroServiceManager for the fragment matching the bean's unique code.
 * createContentView builds the tab item with a title from a string resource and either a per-tab
 * icon pair or a default pair. Showing the tab destroys the service's fragments and hiding it
 * refreshes them.
 */
package com.tuya.smart.tab.miniapptab;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.tab.BaseTabWidget;
import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppFragmentService;
import com.tuya.smart.tab.miniapptab.bean.TYMiniAppTabBean;

import java.util.Map;

import unnamed.DrawableUtils;
import unnamed.MiniAppTabConfig;
import unnamed.TYLogger;
import com.calverex.smart.tab.ThingTabConfig;
import com.calverex.smart.api.service.MicroServiceManager;

/**
 * Tab that shows a mini app fragment.
 */
public class TYMiniAppTabBase extends BaseTabWidget {
    /**
     * False only when the config map is null or empty; it stays true even when the name has no
     * entry.
     */
    public boolean available;
    public TYMiniAppTabBean tabBean;

    public TYMiniAppTabBase(String tabName) {
        Map<String, TYMiniAppTabBean> map = MiniAppTabConfig.getTabConfigs();
        if (null == map || map.size() == 0) {
            available = false;
        } else {
            // map.get gives null for an unknown tab name.
            tabBean = map.get(tabName);
            available = true;
        }
    }

    @Override
    public Fragment getTabFragment() {
        // A tab that is marked available but has no bean returns no fragment.
        if (!available || tabBean == null) {
            return null;
        }
        String uniqueCode = tabBean.getUniqueCode();
        // The service is looked up by class name on each call; when none is registered no fragment
        // is returned.
        AbsMiniAppFragmentService service = (AbsMiniAppFragmentService) MicroServiceManager
                .getInstance().getService(AbsMiniAppFragmentService.class.getName());
        if (null != service) {
            Fragment fragment = service.getFragment(uniqueCode);
            return fragment;
        }
        return null;
    }

    @Override
    public View createContentView(Context context) {
        if(tabBean == null){
            return null;
        }
        ITabItemUi itemUi = ThingTabConfig.getInstance().createTabItem(context);
        Resources resources = context.getApplicationContext().getResources();

        // title from the string resource named by itemNameCode
        int id = resources.getIdentifier(tabBean.getItemNameCode(), "string", context.getPackageName());
        // getIdentifier returns 0 when no string of that name exists, so the title is then left
        // unset.
        if (id > 0) {
            itemUi.setTitle(id);
        }
        // icon
        Drawable customDrawable = getCustomDrawable(context, tabBean.getTabName());
        // Without a custom pair the default icons are used and the title colors come from
        // ThingTabConfig; a custom icon leaves the title colors as they are.
        if (null == customDrawable) {
            int i1 = R.drawable.ty_mini_program_normal;
            int i2 = R.drawable.ty_mini_program_pressed;
            Drawable iconDrawable = DrawableUtils.createStateDrawable(context, i1, i2);
            itemUi.setIconDrawable(iconDrawable);
            itemUi.setTitleColor(
                    ThingTabConfig.getInstance().getNormalTitleColor(),
                    ThingTabConfig.getInstance().getSelectedTitleColor()
            );
        } else {
            itemUi.setIconDrawable(customDrawable);
        }
        return itemUi.getContentView();
    }

    @Override
    public void onTabShow() {
        super.onTabShow();
        // Every show destroys the service's fragments; with no registered service this does
        // nothing.
        AbsMiniAppFragmentService service = (AbsMiniAppFragmentService) MicroServiceManager
                .getInstance().getService(AbsMiniAppFragmentService.class.getName());
        if (null != service) {
            service.destroyFragments();
        }
    }

    @Override
    public void onTabHide() {
        super.onTabHide();
        // Every hide refreshes the service's fragments; with no registered service this does
        // nothing.
        AbsMiniAppFragmentService service = (AbsMiniAppFragmentService) MicroServiceManager
                .getInstance().getService(AbsMiniAppFragmentService.class.getName());
        if (null != service) {
            service.refreshFragments();
        }
    }

    /**
     * Builds a state drawable from the tab's normal and selected drawables when tabName is one of
     * the three names in the switch. Any other name leaves both ids at 0, so it logs and returns
     * null. A null tabName makes the String switch throw NullPointerException.
     */
    public Drawable getCustomDrawable(Context context, String tabName) {
        int i1 = 0;
        int i2 = 0;
        // custom normal and selected icons for the known tab names
        switch (tabName) {
            case "miniappa": {
                i1 = getResId(context, "drawable", getNormalIconName("miniappa"));
                i2 = getResId(context, "drawable", getSelectedIconName("miniappa"));
                break;
            }
            case "miniappb": {
                i1 = getResId(context, "drawable", getNormalIconName("miniappb"));
                i2 = getResId(context, "drawable", getSelectedIconName("miniappb"));
                break;
            }
            case "miniappc": {
                i1 = getResId(context, "drawable", getNormalIconName("miniappc"));
                i2 = getResId(context, "drawable", getSelectedIconName("miniappc"));
                break;
            }
        }
        // Both ids must be nonzero, so a missing selected drawable alone also leads to null.
        if (i1 != 0 && i2 != 0) {
            return DrawableUtils.createStateDrawable(context, i1, i2);
        }
        TYLogger.debug(TYMiniAppTabBase.class.getSimpleName(),
                "no cuntom drawable found: " + tabName);
        return null;
    }

    /**
     * Returns 0 when the resource is absent or the lookup throws; callers treat 0 as not found.
     */
    public final int getResId(Context context, String defType, String name) {
        int result = 0;
        try {
            result = context.getResources().getIdentifier(name,
                    defType, context.getPackageName());
        } catch (Exception e) {
            TYLogger.error(TYMiniAppTabBase.class.getSimpleName(),
                    "getResId error", e);
        }
        return result;
    }

    /**
     * For example, prefix "miniappa" gives "tabconfig_ty_miniappa_tab_normal", and the selected
     * variant ends in "_tab_selected".
     */
    public final String getNormalIconName(String prefix) {
        return "tabconfig_ty_" + prefix + "_tab_normal";
    }

    public final String getSelectedIconName(String prefix) {
        return "tabconfig_ty_" + prefix + "_tab_selected";
    }

}
