/*
 * Service contract for reading configuration values by path. The overloads take an activity, a
 * platform fragment, an AndroidX fragment or a fragment activity alongside the path, and each
 * returns a getter for the values under that path.
 */
package com.calverex.smart.thingtangramapi;

import android.app.Activity;
import android.app.Fragment;

import com.calverex.smart.android.tangram.api.ConfigValueGetter;

import com.calverex.smart.api.service.MicroService;
import androidx.fragment.app.FragmentActivity;

public abstract class TangramApiService extends MicroService {
    public abstract ConfigValueGetter path(String path);

    public abstract ConfigValueGetter path(Activity activity, String path);
    public abstract ConfigValueGetter path(Fragment fragment, String path);
    public abstract ConfigValueGetter path(androidx.fragment.app.Fragment fragment, String path);
    public abstract ConfigValueGetter path(FragmentActivity hostActivity, String path);
}
