/*
 * Screen contract for OTA updates. A caller uses it to show prompts, dialogs, loading, version and
 * device name, and each upgrade state: start, progress, success, failure, cancel and retry. It
 * also covers connection and check states, sets the upgrade button's state and text, and closes
 * the screen.
 */
package com.tuya.smart.panel.newota.view;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

public interface IOtaUpdateView {
    void showPrompt(String s);
    /**
     * The listener receives the user's confirm-or-cancel answer.
     */
    void showConfirmDialog(String title,String message,String confirmText,String cancelText, BooleanConfirmAndCancelListener listener);
    void showVersion(String version);

    void hideLoading();
    void showLoading();

    void setUpgradeButtonEnabled(boolean enable);


    void showUpgradeSuccess();

    void showUpgradeFailed();

    void showUpgradeProgress(int progress);

    void showUpgradeStart();

    void showWarning(String message);

    void showStatusCode(int statusCode);

    void showError(String message);

    void showMessage(String message);

    void showNotice(String message);

    void showDialog(String message,String title,BooleanConfirmAndCancelListener confirmAndCancelListener);
    /**
     * The flag and the label are passed together, so the button text matches the upgrade need.
     */
    void setButtonText(boolean isNeedUpgrade, String value);

    void showTitleAndMessage(String title, String message);

    /**
     * Shows or hides a tip selected by id.
     */
    void setTipVisible(boolean visible, String id);

    void showDeviceName(String name);

    void showDisconnected();

    void showConnecting();

    void showUpToDate();
    void showDownloading();

    void showCheckingUpdate();
    void showPending();

    void finishActivity();


    void setProgressValue(int progressValue);

    void setSubTitle(String mDeviceName);

    void showRetry();

    void showUpgradeCancelled();
}
