/*
 * Marker interface typing the gesture lock view manager by its view class.
 */
package com.tuya.smart.rnplugin.tyrctgesturelockviewmanager;

import android.view.View;

public interface ITYRCTGestureLockViewManagerSpec<T extends View> {
}
