/*
 * Callbacks that a push alarm screen implements for its loading, error and closing states.
 */
package com.tuya.smart.pushcenter.view;

public interface IPushAlarmView {


    public void dismissLoaddingDialog();

    public void finishActivity();

    public void showLoadingDialog();

    public void showErrorDialog(String message);
}
