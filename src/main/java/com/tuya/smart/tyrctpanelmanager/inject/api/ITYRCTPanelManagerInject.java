/*
 * Operations the panel manager needs from the host: listing the sub-spaces of a home by its id,
 * and adding a device to a sub-space with a result callback.
 */
package com.tuya.smart.tyrctpanelmanager.inject.api;

import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

public interface ITYRCTPanelManagerInject {

    List<SubSpaceBean> getSubSpacesByGid(long gid);

    void addDeviceInSubSpace(final long subSpaceId, String devId, IResultCallback callback);

}
