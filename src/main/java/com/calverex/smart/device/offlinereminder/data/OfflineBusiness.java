/*
 * Each method builds one cloud request, version 1.0, marked as needing the user's session, from an
 * API name and the device id. It then hands the request to the Business helper that matches the
 * answer's shape: asyncRequest for one object, asyncRequestBoolean for a yes/no, asyncArrayList
 * for a list. The listener gets the answer, and nothing is kept between calls.
 */
package com.calverex.smart.device.offlinereminder.data;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.offline.bean.IsSupportOffLineBean;
import com.calverex.smart.device.offline.bean.OffLineStatusBean;
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.OffLineWarnText;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The cloud calls behind a device's offline reminder. The API names were written here; the first
 * commit names none for these calls.
 */
public class OfflineBusiness extends Business {

    /**
     * An injected constructor with no arguments, so Hilt can build this class for
     * RepositoryProvider without a module of its own.
     */
    @Inject
    public OfflineBusiness() {
    }

    public void getOffLineWarnText(ResultListener<OffLineWarnText> listener) {
        ApiParams params = new ApiParams("thing.m.device.offline.remind.text", "1.0");
        params.setSessionRequire(true);
        asyncRequest(params, OffLineWarnText.class, listener);
    }

    public void isDeviceSupportOfflineReminder(String devId, ResultListener<IsSupportOffLineBean> listener) {
        ApiParams params = new ApiParams("thing.m.device.offline.remind.support", "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        asyncRequest(params, IsSupportOffLineBean.class, listener);
    }

    /**
     * curState goes out as "state" exactly as given; no flipping happens here.
     */
    public void toggleDeviceOfflineReminder(String devId, boolean curState, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("thing.m.device.offline.remind.update", "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        params.putPostData("state", curState);
        asyncRequestBoolean(params, listener);
    }

    public void getDeviceOfflineReminderState(String devId, ResultListener<ArrayList<OffLineStatusBean>> listener) {
        ApiParams params = new ApiParams("thing.m.device.offline.remind.get", "1.0");
        params.setSessionRequire(true);
        // The one id is sent under the key devIds, and the answer is read as a list of
        // OffLineStatusBean.
        params.putPostData("devIds", devId);
        asyncArrayList(params, OffLineStatusBean.class, listener);
    }
}
