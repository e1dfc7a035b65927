/*
 * Connects the app's SDK lifecycle hook to the home SDK: onDestroy tears the SDK down, while init
 * and dependencies do nothing.
 */
package com.tuya.smart.family.businessinject;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.smart.businessinject.api.ITYSdkLifecycle;
import com.calverex.smart.home.sdk.ThingHomeSdk;

public class HomeSdkLifeCycer extends AbstractComponentService implements ITYSdkLifecycle {
    @Override
    public void init(Application application) {

    }

    @Override
    public void dependencies() {

    }

    @Override
    public void onDestroy() {
        ThingHomeSdk.onDestroy();
    }
}
