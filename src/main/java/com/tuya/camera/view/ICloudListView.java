/*
 * Cloud list that can show a failure view and exit with a result.
 */
package com.tuya.camera.view;

import android.content.Intent;

public interface ICloudListView  extends IBaseListView1 {


    void displayFailureView();

    void exit(int resultCode, Intent resultIntent);

}
