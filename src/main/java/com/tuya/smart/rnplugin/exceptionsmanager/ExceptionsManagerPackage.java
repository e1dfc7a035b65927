/*
 * ReactPackage that supplies the ExceptionsManager module and no view managers. In a debug build
 * with the tyrct_is_rn_debug preference set, it supplies no modules, so this module does not
 * receive exception reports.
 */
package com.tuya.smart.rnplugin.exceptionsmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.calverex.stencil.app.GlobalConfig;
public class ExceptionsManagerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The preference is read only in debug builds; release builds always get the module.
        if (GlobalConfig.DEBUG) {
            if (PreferencesUtil.getBoolean("tyrct_is_rn_debug", false)) {
                return Collections.<NativeModule>emptyList();
            }
        }
        return Arrays.<NativeModule>asList(new ExceptionsManager(reactContext));
    }


    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
