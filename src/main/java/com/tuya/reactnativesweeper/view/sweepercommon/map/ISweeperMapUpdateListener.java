/*
 * Callback that delivers a newly built map bitmap together with its maxX and maxY values.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.map;

import android.graphics.Bitmap;

public interface ISweeperMapUpdateListener {

    void onMapBitmapUpdated(Bitmap bitmap, int maxX, int maxY);

}
