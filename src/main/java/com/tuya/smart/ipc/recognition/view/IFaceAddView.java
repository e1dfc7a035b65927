/*
 * Callbacks for showing loading, finished-of-max progress, and add success or failure.
 */
package com.tuya.smart.ipc.recognition.view;

public interface IFaceAddView {
    void showLoading();

    void updateProgress(int max, int finish);

    void onAddSuccess();

    void showError(String msg);

    void onAddFailed();

    void hideLoading();
}
