/*
 * Supplies the personal-center tab: a lazily created fragment kept in a weak reference, and a tab
 * button built from the shared tab config. Show and hide events reach the fragment only while it
 * is still alive. The tab item UI is kept in a static weak reference, so it does not hold the view
 * once the tab is released.
 */
package com.tuya.smart.personal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.tab.BaseTabWidget;
import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.calverex.smart.personal.R;
import com.tuya.smart.personal.intef.ITabFragment;
import com.tuya.smart.personal.mist.PersonalCenterFragment;

import java.lang.ref.WeakReference;

import unnamed.PersonalStrings;
import com.calverex.smart.tab.ThingTabConfig;
public class PersonalTabGetter extends BaseTabWidget {
    public WeakReference<Fragment> fragmentRef;
    public static WeakReference<ITabItemUi> tabItemUi;

    @Override
    public Fragment getTabFragment() {
        // A new fragment is created when none exists or the previous one has been collected; it
        // stays alive only while something else holds it.
        if (fragmentRef == null || fragmentRef.get() == null) {
            Fragment fragment = PersonalCenterFragment.FACTORY.create();
            fragmentRef = new WeakReference<>(fragment);
        }
        return fragmentRef.get();
    }

    @Override
    public View createContentView(Context context) {
        //create tabItemUi
        ITabItemUi ui = ThingTabConfig.getInstance().createTabItem(context);
        tabItemUi = new WeakReference<>(ui);
        // The local variable holds the object strongly while the tab is built.
        // set tabItem title
        ui.setTitle(ThingTabConfig.getInstance().getDefaultTitle(context, "profile"));
        // set tabItem icon
        Drawable drawable = ThingTabConfig.getInstance().getTabDrawable(context, "profile");
        // A configured drawable replaces the default look. Only when there is none are the bundled
        // profile drawables and the config's title colours applied.
        if (null != drawable) {
            ui.setIconDrawable(drawable);
        } else {
            ui.setIconColor(R.drawable.ty_tabbar_profile_normal,
                    R.drawable.ty_tabbar_profile_select);
            // set tabItem title color
            ui.setTitleColor(ThingTabConfig.getInstance().getNormalColor(),
                    ThingTabConfig.getInstance().getSelectedColor());
        }
        View view = ui.getContentView();
        // Gives the tab view a fixed content description from the string resources.
        view.setContentDescription(context.getString(PersonalStrings.auto_test_me_more));
        return view;
    }

    @Override
    public void onTabShow() {
        super.onTabShow();
        // This recreates only when no reference exists, unlike getTabFragment. A collected
        // fragment leaves get() null, and the event is then skipped.
        if (fragmentRef == null) {
            Fragment fragment = PersonalCenterFragment.FACTORY.create();
            fragmentRef = new WeakReference<>(fragment);
        }
        Fragment fragment = fragmentRef.get();
        if (fragment != null && fragment instanceof ITabFragment) {
            ((ITabFragment) fragment).onTabShow();
        }
    }

    @Override
    public void onTabHide() {
        super.onTabHide();
        if (fragmentRef == null) {
            Fragment fragment = PersonalCenterFragment.FACTORY.create();
            fragmentRef = new WeakReference<>(fragment);
        }
        Fragment fragment = fragmentRef.get();
        // Hide is forwarded only to a PersonalCenterFragment, whereas show accepts any
        // ITabFragment.
        if (fragment != null && fragment instanceof PersonalCenterFragment) {
            ((ITabFragment) fragment).onTabHide();
        }
    }


}
