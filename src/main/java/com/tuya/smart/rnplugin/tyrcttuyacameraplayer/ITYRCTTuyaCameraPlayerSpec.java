/*
 * Empty marker interface, parameterized by a View subclass, implemented by the camera player view
 * manager.
 */
package com.tuya.smart.rnplugin.tyrcttuyacameraplayer;

import android.view.View;

public interface ITYRCTTuyaCameraPlayerSpec<T extends View> {
}
