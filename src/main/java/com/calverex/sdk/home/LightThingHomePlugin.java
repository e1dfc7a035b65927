package com.calverex.sdk.home;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.sdk.home.model.LightThingGroupModel;
import com.calverex.sdk.home.presenter.LightThingGroup;
import com.calverex.sdk.home.presenter.LightThingHome;
import com.calverex.sdk.home.presenter.LightThingHomeRoom;
import com.calverex.smart.home.sdk.api.ILightThingGroupModel;
import com.calverex.smart.home.sdk.api.ILightThingHome;
import com.calverex.smart.home.sdk.api.ILightThingRoom;
import com.calverex.smart.interior.api.ILightThingGroupPlugin;
import com.calverex.smart.interior.api.ILightThingHomePlugin;
import com.calverex.smart.sdk.api.ILightThingGroup;

/**
 * The light SDK's home plugin: a light home is a {@link LightThingHome}, a room a {@link LightThingHomeRoom}, a light group a
 * {@link LightThingGroup}, and the group calls of a light home go to a {@link LightThingGroupModel}.
 */
public class LightThingHomePlugin extends AbstractComponentService implements ILightThingHomePlugin, ILightThingGroupPlugin {

    @Override
    public void init(Application application) {
    }

    @Override
    public void dependencies() {
    }

    @Override
    public ILightThingHome newLightHomeInstance(long homeId) {
        return new LightThingHome(homeId);
    }

    @Override
    public ILightThingRoom newLightRoomInstance(long roomId) {
        return new LightThingHomeRoom(roomId);
    }

    @Override
    public ILightThingGroup newLightGroupInstance(long groupId) {
        return new LightThingGroup(groupId);
    }

    @Override
    public ILightThingGroupModel newLightGroupModelInstance() {
        return new LightThingGroupModel();
    }
}
