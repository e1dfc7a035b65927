package com.calverex.smart.device.edit;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.GroupBean;

/**
 * The manager DeviceBusinessDataManager hands out as IDeviceEditManager: a group's icon is kept in the cloud, then in
 * the home's cached group.
 */
public class DeviceEditManager implements IDeviceEditManager {
    /** Chosen here: the code names no API for a group's icon. */
    public static final String API_GROUP_ICON_UPDATE = "thing.m.group.icon.update";

    @Override
    public void uploadGroupIcon(final long groupId, final String iconUrl, final Business.ResultListener<String> listener) {
        ApiParams params = new ApiParams(API_GROUP_ICON_UPDATE, "1.0");
        params.setSessionRequire(true);
        params.putPostData("groupId", groupId);
        params.putPostData("iconUrl", iconUrl);
        new Business().asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                GroupBean group = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
                if (group != null) {
                    group.setIconUrl(iconUrl);
                }
                listener.onSuccess(bizResponse, iconUrl, apiName);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                listener.onFailure(bizResponse, null, apiName);
            }
        });
    }
}
