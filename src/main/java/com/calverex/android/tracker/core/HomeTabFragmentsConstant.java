/*
 * Checks whether an activity is the home activity named by HOME_ACTIVITY, or whether a fragment is
 * one of the listed tab fragments, by comparing runtime class names with fixed strings. Null
 * inputs always return false.
 */
package com.calverex.android.tracker.core;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import java.util.Arrays;

/*
    旧版首页 FamilyHomeActivity 的 3 个 Tab Fragment
 */
@Keep
public class HomeTabFragmentsConstant {
    // 首页Activity
   public static final String HOME_ACTIVITY = "com.calverex.smart.hometab.activity.FamilyHomeActivity";
    // Fragment
    private static final String HomeTabFragments[] = {
            "com.calverex.smart.homepage.view.classic.fragment.FamilyClassicDeviceListFragment",
            "com.calverex.smart.scene.ui.fagment.HouseSceneFragment",
            "com.calverex.smart.personal.mist.PersonalCenterFragment"
    };

    public static boolean isHomeActivity(Activity activity) {
        if ( activity == null) {
            return false;
        }
        if (HOME_ACTIVITY.equals(activity.getClass().getName())){
            return true;
        }
        return false;
    }

    public static boolean isTargetFragment(Fragment fragment) {
        if ( fragment == null) {
            return false;
        }
        // The fully qualified class name must match exactly, so subclasses of the listed fragments
        // are not matched.
        if (Arrays.asList(HomeTabFragments).contains(fragment.getClass().getName())) {
            return true;
        }
        return false;
    }

    /**
     * Takes a class name string instead of an activity; null returns false.
     */
    public static boolean isHomeActivity(String pkg) {
        return HOME_ACTIVITY.equals(pkg);
    }

}
