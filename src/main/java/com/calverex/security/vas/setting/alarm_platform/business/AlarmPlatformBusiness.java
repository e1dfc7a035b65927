/*
 * Issues asynchronous requests for alarm platform settings. Each request is built as an ApiParams
 * with an API name and version, scoped to the home or group id through setGid, with any extra
 * fields added as post data. Each one goes to the inherited asyncRequest together with the class
 * the reply should be read as, and the result reaches the caller's ResultListener. The calls cover
 * contract agreements, the platform type, a password, monitoring and hosting state, setting steps,
 * the codeword and the monitor switch.
 */
package com.calverex.security.vas.setting.alarm_platform.business;

import com.calverex.security.vas.setting.alarm_platform.bean.AgreementBean;
import com.calverex.security.vas.setting.alarm_platform.bean.McSettingValueBean;
import com.calverex.security.vas.setting.alarm_platform.bean.McTypeBean;
import com.calverex.security.vas.setting.alarm_platform.bean.MonitorServiceStateBean;
import com.calverex.security.vas.setting.hosting.camera.bean.HostingServiceBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

public class AlarmPlatformBusiness extends Business {

    public void updateContract(long homeId, int mcType, ResultListener<Boolean> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.mc.contract.update", "1.0");
        apiParams.setGid(homeId);
        apiParams.putPostData("mcType", mcType);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * Reads the agreement for the given mcType; updateContract posts the same mcType and expects a
     * Boolean.
     */
    public void getContract(long homeId, int mcType, ResultListener<AgreementBean> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.mc.contract.get", "1.0");
        apiParams.setGid(homeId);
        apiParams.putPostData("mcType", mcType);
        asyncRequest(apiParams, AgreementBean.class, resultListener);
    }

    public void getType(long homeId, ResultListener<McTypeBean> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.mc.type.get", "1.0");
        apiParams.setGid(homeId);
        asyncRequest(apiParams, McTypeBean.class, resultListener);
    }

    /**
     * gId is a boxed Long here, as in getMonitorServiceState, while the other methods take a
     * primitive long.
     */
    public void getPassword(Long gId, int type, ResultListener<String> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.password.get", "1.0");
        apiParams.setGid(gId);
        apiParams.putPostData("type", type);
        asyncRequest(apiParams, String.class, resultListener);
    }

    public void getMonitorServiceState(Long gId, ResultListener<MonitorServiceStateBean> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.monitor.service.state.get", "1.0");
        apiParams.setGid(gId);
        asyncRequest(apiParams, MonitorServiceStateBean.class, resultListener);
    }

    public void getHostingService(long gId, ResultListener<HostingServiceBean> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.service.hosting.get", "1.0");
        apiParams.setGid(gId);
        asyncRequest(apiParams, HostingServiceBean.class, resultListener);
    }

    /**
     * Uses version 2.0 of the step API and posts both the caller's version string and mcType; the
     * reply is read as McSettingValueBean.
     */
    public void getSettingStep(long homeId, String version, int mcType, ResultListener<McSettingValueBean> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.mc.setting.step.get", "2.0");
        apiParams.setGid(homeId);
        apiParams.putPostData("version", version);
        apiParams.putPostData("mcType", mcType);
        asyncRequest(apiParams, McSettingValueBean.class, resultListener);
    }

    /**
     * Sends codeword and userName as plain post fields along with mcType, under version 2.0, and
     * expects a Boolean reply.
     */
    public void saveCodeword(long homeId, int mcType, String codeword, String userName, ResultListener<Boolean> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.mc.codeword.save", "2.0");
        apiParams.setGid(homeId);
        apiParams.putPostData("mcType", mcType);
        apiParams.putPostData("codeword", codeword);
        apiParams.putPostData("userName", userName);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void saveMonitorSwitch(long homeId, String uuid, boolean state, ResultListener<Boolean> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.monitor.switch.save", "1.0");
        apiParams.setGid(homeId);
        // The uuid argument is posted under the key version.
        apiParams.putPostData("version", uuid);
        // The boolean state is sent as a number: true posts 2 and false posts 0, so a request to
        // switch on carries state=2.
        apiParams.putPostData("state", state ? 2 : 0);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }
}
