/*
 * Marker interface with no members, generic over the managed View type.
 */
package com.tuya.smart.rnplugin.tyrctcameratimelineviewmanager;

import android.view.View;

public interface ITYRCTCameraTimeLineViewManagerSpec<T extends View> {

}
