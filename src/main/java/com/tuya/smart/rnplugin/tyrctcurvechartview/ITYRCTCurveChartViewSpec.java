/*
 * Empty marker interface typed to a View subclass; declares no methods.
 */
package com.tuya.smart.rnplugin.tyrctcurvechartview;

import android.view.View;

@SuppressWarnings("checkstyle:all")
public interface ITYRCTCurveChartViewSpec<T extends View> {

}
