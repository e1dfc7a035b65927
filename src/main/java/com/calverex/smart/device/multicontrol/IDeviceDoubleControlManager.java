/*
 * Declares the linked-device (double control) calls. Each answers through a
 * Business.ResultListener, and every call except onDestroy takes a home (space) id that the
 * implementation sends as the request's gid.
 */
package com.calverex.smart.device.multicontrol;

import com.calverex.smart.android.network.Business;
import com.tuya.smart.panel.base.bean.DevLinkBean;
import com.tuya.smart.panel.base.bean.LinkInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud's linked devices (double control): a main device and the devices that switch with it,
 * in a home (space).
 */
public interface IDeviceDoubleControlManager {

    void queryLinkedDeviceList(String devId, long spaceId, Business.ResultListener<ArrayList<DevLinkBean>> listener);

    void queryEnableLinkDeviceList(String mainDevId, long spaceId, Business.ResultListener<ArrayList<DevLinkBean>> listener);

    /**
     * devices are the ones to link to mainDevId; the implementation sends only their ids.
     */
    void linkDevice(String mainDevId, long spaceId, List<DevLinkBean> devices, Business.ResultListener<Boolean> listener);

    void deleteLinkedDevice(String devId, long spaceId, Business.ResultListener<Boolean> listener);

    /**
     * The query and the update below work on the same main and slave pair; the update takes the
     * data point mapping as one string.
     */
    void queryDpOfLinkedRelation(String mainDevId, String slaveDevId, long spaceId, Business.ResultListener<LinkInfoBean> listener);

    void updateDpOfLinkedRelation(String mainDevId, String slaveDevId, long spaceId, String dpIdMap, Business.ResultListener<Boolean> listener);

    void onDestroy();
}
