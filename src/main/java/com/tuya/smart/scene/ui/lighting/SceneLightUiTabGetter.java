/*
 * Supplies the light scene tab to the tab bar. getFragment returns a SceneFragment only when the
 * light scene feature check passes, and it keeps a weak reference to that fragment. onTabRefresh
 * later uses the reference to ask the fragment to reload its data without keeping it alive.
 * getTabView builds the tab item, preferring drawables looked up by name in the host package and
 * otherwise falling back to bundled icons plus the configured title colors.
 */
package com.tuya.smart.scene.ui.lighting;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.tab.BaseTabWidget;
import com.calverex.smart.api.tab.ITabGetter;
import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.scene.ui.lighting.fragment.SceneFragment;

import java.lang.ref.WeakReference;

import com.calverex.smart.api.MicroContext;
import unnamed.BoolResources;
import unnamed.FeatureConfig;
import unnamed.StringResources;
import com.calverex.smart.tab.ThingTabConfig;
public class SceneLightUiTabGetter extends BaseTabWidget implements ITabGetter {
    private static final String TAG = "SceneLightUiTabGetter";
    /**
     * Only getFragment assigns this. onTabRefresh dereferences it directly, so it relies on
     * getFragment having created a fragment first.
     */
    public WeakReference<Fragment> fragmentRef;

    @Override
    public Fragment getFragment() {
        try {
            boolean isSupportScene = FeatureConfig.getBoolean("is_light_scene_support", MicroContext.getApplication().getResources().getBoolean(BoolResources.is_light_scene_support));
            if (isSupportScene) {
                SceneFragment fragment = SceneFragment.getInstance();
                fragmentRef = new WeakReference<>(fragment);
                return fragment;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public View getTabView(Context context) {
        ITabItemUi tabItemUi = ThingTabConfig.getInstance().createTabItem(context);
        tabItemUi.setTitle(context.getResources().getString(StringResources.ty_home_nav_light_scene));
        int iconNormalId = getResId(context, "drawable", "ty_light_scene_tab_normal");
        int iconSelectId = getResId(context, "drawable", "ty_light_scene_tab_selected");
        // getIdentifier returns 0 for a missing name. Both named drawables must exist for them to
        // be used; if either is missing, both bundled icons are used together with the tab
        // config's colors.
        if (iconNormalId > 0 && iconSelectId > 0) {
            tabItemUi.setIconDrawables(context.getResources().getDrawable(iconNormalId), context.getResources().getDrawable(iconSelectId));
        } else {
            tabItemUi.setIconResources(R.drawable.light_scene_tab_normal, R.drawable.light_scene_tab_selected);
            tabItemUi.setTitleColors(ThingTabConfig.getInstance().getTextNormalColor(), ThingTabConfig.getInstance().getTextSelectedColor());
        }
        return tabItemUi.getContentView();
    }

    @Override
    public void onTabRefresh() {
        super.onTabRefresh();
        Fragment fragment = fragmentRef.get();
        if(fragment != null && fragment instanceof  SceneFragment) {
            ((SceneFragment) fragment).refreshData();
        }
    }

    /**
     * Resolves a resource id by name and type within the context's own package. It returns 0 when
     * no such resource exists or when the lookup throws.
     */
    public final int getResId(Context context, String type, String name) {
        try {
            return context.getResources().getIdentifier(name, type, context.getPackageName());
        } catch (Exception e) {
            L.e(TAG, "getResId error", e);
        }
        return 0;
    }
}
