/*
 * Empty marker interface that ties the camera player manager to its View type.
 */
package com.tuya.smart.rnplugin.tyrctcameraplayer;

import android.view.View;

public interface ITYRCTCameraPlayerSpec<T extends View> {

}
