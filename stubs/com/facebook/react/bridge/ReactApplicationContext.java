// Stand-in for React Native's ReactApplicationContext as a customised build of React Native has it
// (no registry serves that build): react-android 0.74's class, plus the extras of the page that the
// context serves (its launch arguments: device id, fragment hash code ...), which the app's native
// modules read through getExtra(), and the page's permission results for the modules that listen
// for them (add/removePluginPermissionEventListener; the RN host hands them on through
// onPluginPermissionsResult). This copy takes the served class's place in the build output.
package com.facebook.react.bridge;

import android.content.Context;
import android.os.Bundle;

import com.facebook.react.modules.core.PluginPermissionListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class ReactApplicationContext extends ReactContext {
    private Bundle extra;
    private final CopyOnWriteArrayList<PluginPermissionListener> permissionListeners = new CopyOnWriteArrayList<>();

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }

    public Bundle getExtra() {
        return extra;
    }

    public void setExtra(Bundle extra) {
        this.extra = extra;
    }

    public void addPluginPermissionEventListener(PluginPermissionListener listener) {
        permissionListeners.add(listener);
    }

    public void removePluginPermissionEventListener(PluginPermissionListener listener) {
        permissionListeners.remove(listener);
    }

    /** The page's permission results, told to each module that listens. */
    public void onPluginPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (PluginPermissionListener listener : permissionListeners) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
