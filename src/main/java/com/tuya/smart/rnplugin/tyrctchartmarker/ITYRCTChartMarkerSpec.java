/*
 * Empty marker interface typed to a View subclass; declares no methods.
 */
package com.tuya.smart.rnplugin.tyrctchartmarker;

import android.view.View;

@SuppressWarnings("checkstyle:all")
public interface ITYRCTChartMarkerSpec<T extends View> {

}
