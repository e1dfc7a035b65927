/*
 * Lets a presenter show a toast, close the scan screen and ask whether it is resumed.
 */
package com.tuya.smart.deviceconfig.wired.view;

public interface IScanGateway {
    void showToast(String msg);

    void finishActivity();

    boolean isActivityResumed();
}
