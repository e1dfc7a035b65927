/*
 * Empty marker interface with no members, typed on a View subclass.
 */
package com.tuya.smart.rnplugin.tyrctmultilinechartview;

import android.view.View;

public interface ITYRCTMultiLineChartViewSpec<T extends View> {
}
