/*
 * Contract for a received-shares screen: it shows loading, then either the shared users or an
 * empty state.
 */
package com.tuya.smart.sharedevice.view;

import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.ArrayList;

public interface ISharedReceivedView {

    void showLoading();

    void showSharedUsers(ArrayList<SharedUserInfoBean> data);

    void showEmpty();

}
