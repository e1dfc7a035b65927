/*
 * Tells whether an activity or fragment is one of a fixed set of home-screen classes by comparing
 * fully qualified class names with the constants below. Every check uses exact string equality,
 * and null inputs give false.
 */
package com.tuya.android.tracker.core;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import java.util.Arrays;

@Keep
public class HomeTabFragmentsConstant {
    public final static String HOME_ACTIVITY = "com.tuya.smart.hometab.activity.FamilyHomeActivity";
    private static final String[] HomeTabFragments = {"com.tuya.smart.homepage.view.classic.fragment.FamilyClassicDeviceListFragment",
            "com.tuya.smart.scene.ui.fagment.HouseSceneFragment",
            "com.tuya.smart.personal.mist.PersonalCenterFragment"};

    public static boolean isHomeActivity(String activity) {
        return HOME_ACTIVITY.equals(activity);
    }

    public static boolean isTargetFragment(Fragment fragment) {
        if (fragment == null)
            return false;
        // getClass().getName() gives the runtime class, so a subclass of a listed fragment does
        // not match.
        return Arrays.asList(HomeTabFragments).contains(fragment.getClass().getName());
    }


    public static boolean isHomeActivity(Activity activity) {
        return activity != null && HOME_ACTIVITY.equals(activity.getClass().getName());
    }


}
