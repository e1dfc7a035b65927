/*
 * Screen contract for the rangefinder drawing page. It shows an image, loading state, titles,
 * messages, errors, progress and save tips. It lists distance readings, restores saved drawing
 * data, toggles the save button and forwards canvas commands such as clear, undo and redo. It only
 * declares methods, so each implementation decides how every call is shown.
 */
package com.tuya.sensor.rangefinder.core;

import android.graphics.Bitmap;

import com.tuya.sensor.rangefinder.bean.distance.TyRangeFinderDistanceBean;
import com.tuya.sensor.rangefinder.bean.drawView.TyDrawDataInfoBean;

import java.util.ArrayList;

public interface ITyDrawView {

    /**
     * 显示Bitmap图片
     */
    void showBitmap(Bitmap bitmap);


    /**
     * Loading
     */
    void showLoading();

    /**
     * Hide
     */
    void hideLoading();

    void showTitle(String title);

    void showMessage(String title, String message);

    void clearCanvas();

    void undo();

    void redo();

    /**
     * 显示地址
     */
    void showUrl(String url);

    void showPath(String path);

    void showError(String msg);

    /**
     * The interface does not fix the range of percent.
     */
    void setProgress(float percent);

    void dismissDialog();

    void showSavedTip(String toast);


    /**
     * 刷新列表
     */
    void showDistances(ArrayList<TyRangeFinderDistanceBean> arrayList);

    /**
     * 显示请求解析的信息
     */
    void showDrawData(TyDrawDataInfoBean tyRangeFinderShowLinesBean);

    /**
     * show the set save button show status
     */
    void setSaveEnabled(boolean isEnable);


    void showName(String name);


    void showPair(String name, String value);

    /**
     * The long timeId sits beside the name and url of the record being shown.
     */
    void showRecord(long timeId, String name, String url);
}
