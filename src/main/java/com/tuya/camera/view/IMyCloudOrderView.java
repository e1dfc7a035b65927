/*
 * Order list screen that adds a loading indicator and a plain exit.
 */
package com.tuya.camera.view;

public interface IMyCloudOrderView extends IBaseListView1 {

    void startLoading();

    void stopLoading();

    void exit();
}
