package com.calverex.sdk.device.utils;

import com.calverex.sdk.home.business.LightAreaKitBusiness;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the ids of the current home's virtual light groups, asked of the cloud on each query;
 * the last answer stays until the next one or clear().
 */
public class LightVirtualGroupIdListManager {

    private static final LightVirtualGroupIdListManager INSTANCE = new LightVirtualGroupIdListManager();

    private final List<Long> groupIdList = new CopyOnWriteArrayList<>();

    private LightVirtualGroupIdListManager() {
    }

    public static LightVirtualGroupIdListManager getInstance() {
        return INSTANCE;
    }

    public List<Long> getGroupIdList() {
        return groupIdList;
    }

    /**
     * Asks for the home's virtual group ids; a failure keeps the earlier list.
     */
    public void query(long homeId) {
        new LightAreaKitBusiness().queryVirtualGroupIdList(homeId, new Business.ResultListener<ArrayList<Long>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<Long> result, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<Long> result, String apiName) {
                groupIdList.clear();
                if (result != null) {
                    groupIdList.addAll(result);
                }
            }
        });
    }

    public void clear() {
        groupIdList.clear();
    }
}
