/*
 * Empty marker interface that types a React view manager by its Android view class.
 */
package com.tuya.smart.rnplugin.tyrctvisionmap;

import android.view.View;

public interface ITYRCTVisionMapSpec<T extends View> {
}
