package com.calverex.smart.sharedevice.api.share;

import com.calverex.smart.sharedevice.api.bean.BaseShareChannel;
import com.calverex.smart.sharedevice.api.bean.ShareContentInfo;

import java.util.List;

/** A plug-in that shares through channels of its own (AbsDeviceShareBusiness.getSharePlugin). */
public interface IThirdSharePlugin {

    List<BaseShareChannel> getShareChannels();

    boolean isThirdShareEnabled();

    void share(ShareContentInfo contentInfo);
}
