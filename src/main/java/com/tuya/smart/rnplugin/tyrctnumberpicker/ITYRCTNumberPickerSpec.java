/*
 * Empty interface implemented by the number picker manager, typed by its view.
 */
package com.tuya.smart.rnplugin.tyrctnumberpicker;

import android.view.View;

public interface ITYRCTNumberPickerSpec<T extends View> {
}
