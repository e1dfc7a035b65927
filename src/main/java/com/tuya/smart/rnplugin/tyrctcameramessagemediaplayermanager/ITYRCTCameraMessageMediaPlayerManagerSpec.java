/*
 * Empty marker interface that ties a view manager to its View type.
 */
package com.tuya.smart.rnplugin.tyrctcameramessagemediaplayermanager;

import android.view.View;

public interface ITYRCTCameraMessageMediaPlayerManagerSpec<T extends View> {

}
