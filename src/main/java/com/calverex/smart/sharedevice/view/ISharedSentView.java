package com.calverex.smart.sharedevice.view;

import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.ArrayList;

/**
 * The list of the accounts the user shared devices with (SharedSentFragment), as SharedSentPresenter
 * fills it.
 */
public interface ISharedSentView {

    void updateSharedUsers(ArrayList<SharedUserInfoBean> users);

    void hideLoading();

    void showLoadFailed();
}
