/*
 * Generic over a View subclass T, yet declares no members, so implementing it adds nothing.
 */
package com.tuya.smart.rnplugin.tyrctlasermap;

import android.view.View;

public interface ITYRCTLaserMapSpec<T extends View> {
}
