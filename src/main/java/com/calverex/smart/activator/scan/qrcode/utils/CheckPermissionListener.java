/*
 * Passes permission-request results from the permission UI callback on to an Activity's own
 * onRequestPermissionsResult, tagged with the stored request code; the other two callbacks do
 * nothing.
 */
package com.calverex.smart.activator.scan.qrcode.utils;

import android.app.Activity;

import com.calverex.smart.permission.ui.callback.PermissionUIListener;

import java.util.List;

class CheckPermissionListener implements PermissionUIListener {


    /**
     * Must be set before a result arrives, because the forwarded call is made on this object.
     */
    Activity activity;
    int requestCode;

    @Override
    public void onPermissionsReceived(List<String> list) {

    }

    @Override
    public void onPermissionsNotified(List<String> list, boolean isShow) {

    }

    @Override
    public void onRequestPermissionsResult(String[] strings, int[] ints) {
        // The permission and grant arrays are passed on unchanged.
        CheckPermissionUtils.forwardPermissionsResult(activity,requestCode,strings,ints);
    }
}
