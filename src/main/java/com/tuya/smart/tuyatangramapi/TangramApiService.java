package com.tuya.smart.tuyatangramapi;

import android.app.Activity;
import android.app.Fragment;

import com.calverex.smart.android.tangram.api.ConfigValueGetter;

import unnamed.BaseService;
import unnamed.HostActivity;

/**
 * Config lookup by path, optionally scoped to an activity, fragment or host.
 */
public abstract class TangramApiService extends BaseService {
    public abstract ConfigValueGetter path(String path);

    public abstract ConfigValueGetter path(Activity activity, String path);
    /**
     * Overloads cover both the platform and AndroidX fragment types.
     */
    public abstract ConfigValueGetter path(Fragment fragment, String path);
    public abstract ConfigValueGetter path(androidx.fragment.app.Fragment fragment, String path);
    public abstract ConfigValueGetter path(HostActivity hostActivity, String path);
}
