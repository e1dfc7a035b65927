/*
 * Callbacks the presenter makes into the drawing page. They report loading, readings and unit
 * changes, and how each cloud call for a drawing went: lock, unlock, open, save and notify. They
 * also deliver decoded bitmaps. onBitmapLoaded arrives on a worker thread the presenter starts, so
 * an implementation must move UI work to the main thread itself.
 */
package com.calverex.sensor.rangefinder.core;

import android.graphics.Bitmap;

import com.calverex.sensor.rangefinder.bean.distance.ThingRangeFinderDistanceBean;
import com.calverex.sensor.rangefinder.bean.drawView.ThingDrawDataInfoBean;

import java.util.ArrayList;

/** The drawing page as its presenter tells it what happened. */
public interface IThingDrawView {
    void showLoading();

    void hideLoading();

    void showWaitingDialog();

    void onLoadError(String msg);

    void onDistanceDataLoaded(ArrayList<ThingRangeFinderDistanceBean> distanceBeans);

    /** A device reading, in meters. */
    void onDistanceValueUpdate(float value);

    void onUnitChanged(String units);

    void onLockSuccess();

    /**
     * From the lock call, errorCode is never null: a missing code arrives as an empty string.
     */
    void onLockError(String errorCode, String error);

    void onUnlockError(String error);

    void onDrawClosed();

    void onOpenDrawViewSuccess(ThingDrawDataInfoBean drawDataInfoBean);

    void onOpenDrawViewFailed(String error);

    /**
     * After a save, imageUrl is always null, and resourceId is the parsed id or the id the save
     * was given.
     */
    void onDrawIdLoaded(long resourceId, String imageUrl, String originName);

    void onUploadImageResult(boolean success);

    void onSaveSuccess();

    void onDrawNotifyFailed(String msg);

    void onRequestError(String code, String error);

    void onErrorToast(String error);

    void onBitmapLoaded(Bitmap bitmap);
}
