/*
 * Callback that receives a new map bitmap together with its map width and height.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.map;

import android.graphics.Bitmap;

public interface ISweeperMapUpdateListener {
    void onMapBitmapUpdated(Bitmap bitmap, int mapWidth, int mapHeight);
}
