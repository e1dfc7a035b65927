/*
 * Provides the light-scene home tab: it hands out a LightSceneHomeFragment kept only through a
 * weak reference, builds the tab's indicator view from drawables looked up by name with bundled
 * fallbacks, and forwards tab enter and leave events to the fragment. getFragment, onEnter and
 * onLeave each recreate the fragment when the reference is unset or already cleared. Entering the
 * tab triggers refreshFamilyState, and leaving it triggers refreshSktState.
 */
package com.calverex.smart.light.scene.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.tab.BaseTabWidget;
import com.calverex.smart.api.tab.ITabGetter;
import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.calverex.smart.light.scene.tab.fragment.LightSceneHomeFragment;
import com.calverex.smart.tab.ThingTabConfig;

import java.lang.ref.WeakReference;

public class LightSceneHomeTabGetter extends BaseTabWidget implements ITabGetter {

    /**
     * Weak, so this tab object does not keep the fragment alive; once it is collected, the next
     * access builds a new one.
     */
    private WeakReference<Fragment> fragmentRef;

    /**
     * Looks up a resource id by name and type in the app's own package; getIdentifier yields 0
     * when no such resource exists, and any exception is logged and also mapped to 0, so callers
     * test for a positive id.
     */
    private int getResId(Context context, String defType, String drawableName){
        int resId;
        try {
            resId = context.getResources().getIdentifier(drawableName,
                    defType, context.getPackageName());
        } catch (Exception e) {
            L.e("SceneLightUiTabGetter", "getResId error", e);
            resId = 0;
        }
        return resId;
    }


    @Override
    public Fragment getFragment() {
        Fragment fragment = fragmentRef == null ? null : fragmentRef.get();
        if (fragment == null) {
            fragment = new LightSceneHomeFragment();
            fragmentRef = new WeakReference<>(fragment);
        }
        // The local variable holds the fragment strongly until it is returned, so this is
        // non-null right after a rebuild.
        return fragment;
    }

    @Override
    public View getIndicatorView(Context context) {
        ITabItemUi mTabItem = ThingTabConfig.getInstance().createTabItem(context);
        mTabItem.setTitle(context.getResources().getString(R.string.sceneTabTitle));
        int resNormal = getResId(context, "drawable", "thing_light_scene_tab_normal");
        int resSelected = getResId(context, "drawable", "thing_light_scene_tab_selected");
        // Both custom icons must resolve; if either name is missing, the bundled fallback pair is
        // used instead, and setIconColorFilter is then called with the configured icon width and
        // height.
        if (resNormal > 0 && resSelected > 0) {
            Drawable normalDrawable = context.getResources().getDrawable(resNormal);
            Drawable selectedDrawable = context.getResources().getDrawable(resSelected);
            mTabItem.setIconDrawable(normalDrawable, selectedDrawable);
        } else {
            mTabItem.setIconDrawable(R.drawable.tabIconNormalFallback,
                    R.drawable.tabIconSelectedFallback);
            mTabItem.setIconColorFilter(ThingTabConfig.getInstance().getIconWidth(),
                    ThingTabConfig.getInstance().getIconHeight());
        }
        return mTabItem.getContentView();
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // Recreates the fragment when none exists yet or the previous one was collected, as
        // getFragment does.
        if (fragmentRef == null || fragmentRef.get() == null) {
            LightSceneHomeFragment fragment = new LightSceneHomeFragment();
            fragmentRef = new WeakReference<>(fragment);
        }
        Fragment fragment = fragmentRef.get();
        // The instanceof check also skips the refresh when get() returns null.
        if(fragment instanceof LightSceneHomeFragment) {
            ((LightSceneHomeFragment)fragment).refreshFamilyState();
        }
    }

    @Override
    public void onLeave() {
        super.onLeave();
        // Same rebuild as onEnter, but leaving the tab calls refreshSktState instead of
        // refreshFamilyState.
        if (fragmentRef == null || fragmentRef.get() == null) {
            LightSceneHomeFragment fragment = new LightSceneHomeFragment();
            fragmentRef = new WeakReference<>(fragment);
        }
        Fragment fragment = fragmentRef.get();
        if(fragment instanceof LightSceneHomeFragment) {
            ((LightSceneHomeFragment)fragment).refreshSktState();
        }
    }
}
