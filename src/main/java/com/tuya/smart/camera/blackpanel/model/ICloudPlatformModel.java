/*
 * Declares what a cloud and pan-tilt panel needs from its model: PTZ and zoom controls, capability
 * checks, the cloud storage URL, the service-status query and key, and managing memory points.
 * Request methods return void. CloudPlatformModel reports their results later through its handler,
 * so callers read data such as getTimeRangeBeanList only after the matching message arrives.
 */
package com.tuya.smart.camera.blackpanel.model;

import com.tuya.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;

import java.util.List;

import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;

public interface ICloudPlatformModel extends IPanelModel {

    boolean isFont();

    boolean isSupportFocus();

    boolean isPtz();

    void startPtz(PTZDirection controlDirection);

    boolean isCruiseSet();

    boolean isShowCollection();

    void getCloudStorageUrl();

    void getCloudServiced();

    String getCloudServiceKey();

    List<TimeRangeBean> getTimeRangeBeanList();

    void onDestroyBusiness();

    /**
     * Declared here but not implemented in CloudPlatformModel itself, so it must come from its
     * base class.
     */
    boolean inOnline();

    boolean isConnect();

    boolean isSupportCruiseStates();

    void requestCruiseStatus();

    void requestMemoryPointList(String devId);

    /**
     * In CloudPlatformModel, position indexes the list returned by getMemoryPointList, so it must
     * come from that sorted list.
     */
    void requestModifyPointName(String pointName, String mpId, int position);

    List<CollectionPointBean> getMemoryPointList();
    /**
     * 记忆点控制
     */
    void viewCollectionPoint(CollectionPointBean collectionPointBean);

    void addCollectionPoint(String pointName);

    void deleteCollectionPoints(List<CollectionPointBean> memoryPoints);

    void setFocus(CameraFocus controlDirection);

    boolean isSupportStopFocus();

    void stopFocus();

    void stopPtz();
}
