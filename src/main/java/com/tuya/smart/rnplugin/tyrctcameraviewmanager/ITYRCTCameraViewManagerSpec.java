/*
 * Marker interface with no members, generic over the managed View type.
 */
package com.tuya.smart.rnplugin.tyrctcameraviewmanager;

import android.view.View;

public interface ITYRCTCameraViewManagerSpec<T extends View> {
}
