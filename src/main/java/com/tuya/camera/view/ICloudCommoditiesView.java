/*
 * Commodity list that reports the default commodity and exits with a result intent.
 */
package com.tuya.camera.view;

import android.content.Intent;

public interface ICloudCommoditiesView extends IBaseListView1 {

    void setDefaultCommodity(String defaultCommodity);

    void exit(int resultCode, Intent resultIntent);

}
