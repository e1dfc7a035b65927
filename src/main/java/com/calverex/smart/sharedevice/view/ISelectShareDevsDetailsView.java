/*
 * Callbacks a presenter uses to fill the screen of devices shared with one account: the whole
 * list, the removal of one row, and the share's time and share code.
 */
package com.calverex.smart.sharedevice.view;

import com.calverex.smart.sharedevice.bean.SharedDevicesInfoBean;

import java.util.List;

/**
 * The devices shared with one account (UserShareDetailActivity, ShareSentDevsPresenter).
 */
public interface ISelectShareDevsDetailsView {

    void showSharedDevices(List<SharedDevicesInfoBean> list);

    void removeDevice(SharedDevicesInfoBean item);

    void showShareInfo(String time, String shareCode);
}
