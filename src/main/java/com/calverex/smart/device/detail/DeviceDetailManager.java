/*
 * Each public method builds a session-bound version 1.0 request to one cloud API and hands it to
 * the inherited Business async helpers, which parse the response into the type the listener
 * expects. The two share-owner look-ups share one private builder and differ only in the id and
 * the type code they send. The other requests get their parameters from the static params helper.
 * The class keeps no fields, so calls are independent of each other.
 */
package com.calverex.smart.device.detail;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.detail.bean.InstructionBean;
import com.calverex.smart.device.detail.bean.ShareInfoBean;
import com.calverex.smart.device.group.IDeviceDetailManager;
import com.calverex.smart.panel.usecase.panelmore.bean.RecommendGoodsBean;
import com.tuya.smart.panel.base.bean.ThirdControlInnerBean;

import java.util.ArrayList;

/**
 * The manager DeviceBusinessDataManager hands out as IDeviceDetailManager: who shared a received
 * resource is the cloud's thing.m.sharing.sharer.resowner.find (as the panel's share-from look-up
 * asks it), and a received group is given back through thing.m.sharing.sharer.remove.res (as
 * GroupRemoveBusiness sends it). A product's mall goods (thing.m.mall.product.recommend.check) and
 * instructions (thing.m.product.specification.get), a device's remote control support
 * (thing.m.device.remote.control.support) and the third-party controls (thing.m.device.third.control.list).
 */
public class DeviceDetailManager extends Business implements IDeviceDetailManager {

    /**
     * Backs both share-owner look-ups; resType tells the cloud whether resId is a device id or a
     * group id, and the response is parsed into a ShareInfoBean.
     */
    private void shareOwner(String resId, int resType, ResultListener<ShareInfoBean> listener) {
        ApiParams params = new ApiParams("thing.m.sharing.sharer.resowner.find", "1.0");
        params.setSessionRequire(true);
        params.putPostData("resId", resId);
        params.putPostData("resType", resType);
        asyncRequest(params, ShareInfoBean.class, listener);
    }

    @Override
    public void getShareDevSourceInfo(String devId, ResultListener<ShareInfoBean> listener) {
        // Devices use resType 1 and their id is sent unchanged.
        shareOwner(devId, 1, listener);
    }

    @Override
    public void getShareGroupSourceInfo(long groupId, ResultListener<ShareInfoBean> listener) {
        // Groups use resType 2 and the numeric id is sent as its decimal string, so group 1234 is
        // sent as "1234".
        shareOwner(String.valueOf(groupId), 2, listener);
    }

    @Override
    public void removeShareGroup(long groupId, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("thing.m.sharing.sharer.remove.res", "1.0");
        params.setSessionRequire(true);
        // Unlike the look-up, removal sends the group id as a number and names the type with the
        // string "device_group" rather than a numeric code.
        params.putPostData("resId", groupId);
        params.putPostData("resType", "device_group");
        asyncRequestBoolean(params, listener);
    }

    /**
     * Gives the same session-bound version 1.0 setup that the share calls build inline, for the
     * remaining requests.
     */
    private static ApiParams params(String apiName) {
        ApiParams params = new ApiParams(apiName, "1.0");
        params.setSessionRequire(true);
        return params;
    }

    @Override
    public void isSupportMall(String site, String productId, ResultListener<RecommendGoodsBean> listener) {
        ApiParams params = params("thing.m.mall.product.recommend.check");
        params.putPostData("site", site);
        params.putPostData("productId", productId);
        asyncRequest(params, RecommendGoodsBean.class, listener);
    }

    @Override
    public void isContainProductSpecification(String productId, ResultListener<InstructionBean> listener) {
        ApiParams params = params("thing.m.product.specification.get");
        params.putPostData("productId", productId);
        asyncRequest(params, InstructionBean.class, listener);
    }

    @Override
    public void isSupportRemoteControlByDeviceId(String devId, ResultListener<Boolean> listener) {
        ApiParams params = params("thing.m.device.remote.control.support");
        params.putPostData("devId", devId);
        // The listener gets a Boolean read from the response instead of a bean.
        asyncRequestBoolean(params, listener);
    }

    @Override
    public void getThirdControlList(ResultListener<ArrayList<ThirdControlInnerBean>> listener) {
        // This request carries no post data, and the response is read as a list of
        // ThirdControlInnerBean.
        asyncArrayList(params("thing.m.device.third.control.list"), ThirdControlInnerBean.class, listener);
    }
}
