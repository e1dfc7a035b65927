/*
 * Contract for a screen that collects an account and nickname, then shows invite or error results.
 */
package com.tuya.smart.sharedevice.view;

public interface IAddNewPersonShareView {


    String getAccount();

    String getNickName();

    void showInviteResult(String msg, String dataStatus);

    void showErrorMessage(String errorMsg);

}
