package com.tuya.smart.camera.view;

/**
 * Adds SD card prompts to the list-screen callbacks: a dismissible no-card dialog, error, format
 * and timeout dialogs, and a call to show the list.
 */
public interface IStorageCardView extends IBaseListView {
    void showRecycleView();

    void showSDCardNoneDialog();

    void dismissSDCardNoneDialog();

    void confirmSDCardFormatDialog();

    void showSDCardMerroylessDialog();

    void showSDCardErrorDialog();

    void showSDCardFormat();

    void showTimeOutDialog();
}
