/*
 * Implements the TangramApiService path lookups by forwarding each call, with the same arguments,
 * to the static ThingConfig.path factory, and keeps no state of its own; callers read typed values
 * from the returned ConfigValueGetter.
 */
package com.calverex.smart.android.tangram;

import android.app.Activity;
import android.app.Fragment;

import androidx.annotation.Keep;

import com.calverex.smart.android.tangram.api.ConfigValueGetter;
import com.calverex.smart.android.tangram.api.ThingConfig;
import com.calverex.smart.thingtangramapi.TangramApiService;

import androidx.fragment.app.FragmentActivity;

/**
 * Each overload forwards to the matching ThingConfig.path factory, so lifecycle binding depends on
 * the argument type.
 */
@Keep
public class TangramServiceImpl extends TangramApiService {

    @Override
    public ConfigValueGetter path(String path) {
        return ThingConfig.path(path);
    }

    @Override
    public ConfigValueGetter path(Activity activity, String path) {
        return ThingConfig.path(activity, path);
    }

    /**
     * Takes the platform android.app.Fragment; the androidx Fragment is a separate type with its
     * own overload.
     */
    @Override
    public ConfigValueGetter path(Fragment fragment, String path) {
        return ThingConfig.path(fragment, path);
    }

    /**
     * Because FragmentActivity is a subclass of Activity, Java picks this overload whenever the
     * argument's static type is FragmentActivity.
     */
    @Override
    public ConfigValueGetter path(FragmentActivity hostActivity, String path) {
        return ThingConfig.path(hostActivity, path);
    }

    @Override
    public ConfigValueGetter path(androidx.fragment.app.Fragment fragment, String path) {
        return ThingConfig.path(fragment, path);
    }
}
