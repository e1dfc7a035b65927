package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.api.IThingHomeManager;
import com.calverex.smart.home.sdk.api.IThingHomeMember;
import com.calverex.smart.home.sdk.api.IThingRoom;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * The family service's way into the home SDK: homes, rooms and members, and the home data that
 * the SDK holds.
 */
public interface IHomeProxy {
    IThingHomeDataManager getHomeDataManager();

    IThingHomeManager getHomeManager();

    /** The short name under which minified callers reach the home manager. */
    default IThingHomeManager h() {
        return getHomeManager();
    }

    IThingHome getHome(long homeId);

    /** The short name under which minified callers reach getHome. */
    default IThingHome b(long homeId) {
        return getHome(homeId);
    }

    IThingRoom getRoom(long roomId);

    IThingHomeMember getMemberInstance();

    boolean isHomeExist(long homeId);

    List<HomeBean> getHomeList();

    /** The short name under which minified callers reach getHomeList. */
    default List<HomeBean> e() {
        return getHomeList();
    }

    HomeBean getHomeBean(long homeId);

    List<DeviceBean> getHomeDeviceList(long homeId);

    List<DeviceBean> getGroupDeviceList(long groupId);

    int getHomeRole(long homeId);

    boolean isHomeAdmin(long homeId);
}
