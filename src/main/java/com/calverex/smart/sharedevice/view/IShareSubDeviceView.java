package com.calverex.smart.sharedevice.view;

import com.calverex.smart.sharedevice.bean.ShareSubDeviceBean;

import java.util.List;

/** The sub-device picker: shows a gateway's sub-devices. */
public interface IShareSubDeviceView {

    void updateSubDeviceList(List<ShareSubDeviceBean> list);
}
