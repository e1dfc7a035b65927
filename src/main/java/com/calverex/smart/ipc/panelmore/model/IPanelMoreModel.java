/*
 * Declares the resume, pause and destroy lifecycle hooks that most of the panel model interfaces
 * below inherit.
 */
package com.calverex.smart.ipc.panelmore.model;

public interface IPanelMoreModel {

    void onResume();

    void onPause();

    void onDestroy();

}
