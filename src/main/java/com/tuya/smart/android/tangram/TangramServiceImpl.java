package com.tuya.smart.android.tangram;

import android.app.Activity;
import android.app.Fragment;

import androidx.annotation.Keep;

import com.calverex.smart.android.tangram.api.ConfigValueGetter;
import com.tuya.smart.android.tangram.api.TuyaConfig;
import com.calverex.smart.thingtangramapi.TangramApiService;

import androidx.fragment.app.FragmentActivity;

/**
 * Each overload forwards to the matching TuyaConfig.path factory, so lifecycle binding depends on
 * the argument type.
 */
@Keep
public class TangramServiceImpl extends TangramApiService {

    @Override
    public ConfigValueGetter path(String path) {
        return TuyaConfig.path(path);
    }

    @Override
    public ConfigValueGetter path(Activity activity, String path) {
        return TuyaConfig.path(activity, path);
    }

    @Override
    public ConfigValueGetter path(Fragment fragment, String path) {
        return TuyaConfig.path(fragment, path);
    }

    @Override
    public ConfigValueGetter path(FragmentActivity hostActivity, String path) {
        return TuyaConfig.path(hostActivity, path);
    }

    @Override
    public ConfigValueGetter path(androidx.fragment.app.Fragment fragment, String path) {
        return TuyaConfig.path(fragment, path);
    }
}
