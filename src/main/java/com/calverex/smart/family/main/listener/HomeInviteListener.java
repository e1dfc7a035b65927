/*
 * Abstract base that gives bodies to the six home-change callbacks it overrides, so a subclass
 * writes only the ones it reacts to. None of these bodies changes any state or calls anything
 * outside the method.
 */
package com.calverex.smart.family.main.listener;

import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

public abstract class HomeInviteListener implements IThingHomeChangeListener {

    @Override
    public void onHomeAdded(long homeId) {
        new StringBuilder().append("onHomeRemoved onHomeAdded homeId=").append(homeId);
    }

    /**
     * Left empty; a subclass that must react to home info changes has to override it.
     */
    @Override
    public void onHomeInfoChanged(long homeId) {

    }

    @Override
    public void onHomeRemoved(long homeId) {
        new StringBuilder().append("onHomeRemoved homeId=").append(homeId);
    }

    @Override
    public void onSharedDeviceList(List<DeviceBean> sharedDeviceList) {

    }

    @Override
    public void onSharedGroupList(List<GroupBean> sharedGroupList) {

    }

    @Override
    public void onServerConnectSuccess() {

    }
}
