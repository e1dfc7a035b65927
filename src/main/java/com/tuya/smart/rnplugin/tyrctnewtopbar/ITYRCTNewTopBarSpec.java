/*
 * Empty interface with a View type parameter; it declares no methods.
 */
package com.tuya.smart.rnplugin.tyrctnewtopbar;

import android.view.View;

public interface ITYRCTNewTopBarSpec<T extends View> {
}
