package com.calverex.smart.sharedevice.view;

import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.ArrayList;

/**
 * The list of the shares received, one row a sharer (SharedReceivedFragment).
 */
public interface ISharedReceivedView {

    void showSharedUsers(ArrayList<SharedUserInfoBean> users);

    void updateEmptyView();

    void onRefreshComplete();
}
