package com.calverex.smart.device.group;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.detail.bean.InstructionBean;
import com.calverex.smart.device.detail.bean.ShareInfoBean;
import com.calverex.smart.panel.usecase.panelmore.bean.RecommendGoodsBean;
import com.tuya.smart.panel.base.bean.ThirdControlInnerBean;

import java.util.ArrayList;

/**
 * A device's detail requests (the manager ThingDeviceShareManager takes): who shared a received
 * device or group, and the removal of a received group; the mall goods and instructions of a
 * product, a device's remote control support and the third-party controls.
 */
public interface IDeviceDetailManager {

    void getShareDevSourceInfo(String devId, Business.ResultListener<ShareInfoBean> listener);

    void getShareGroupSourceInfo(long groupId, Business.ResultListener<ShareInfoBean> listener);

    void removeShareGroup(long groupId, Business.ResultListener<Boolean> listener);

    void isSupportMall(String site, String productId, Business.ResultListener<RecommendGoodsBean> listener);

    void isContainProductSpecification(String productId, Business.ResultListener<InstructionBean> listener);

    void isSupportRemoteControlByDeviceId(String devId, Business.ResultListener<Boolean> listener);

    void getThirdControlList(Business.ResultListener<ArrayList<ThirdControlInnerBean>> listener);

    void onDestroy();
}
