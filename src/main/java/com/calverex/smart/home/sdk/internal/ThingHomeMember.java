package com.calverex.smart.home.sdk.internal;

import com.calverex.smart.home.sdk.api.IThingHomeMember;
import com.calverex.smart.sdk.api.IResultCallback;

/** The members of the user's homes, kept by the cloud. */
public class ThingHomeMember implements IThingHomeMember {

    @Override
    public void removeMember(long memberId, IResultCallback callback) {
        new HomeBusiness().removeMember(memberId, HomeBusiness.toCallback(callback));
    }

    @Override
    public void processInvitation(long homeId, boolean accept, IResultCallback callback) {
        new HomeBusiness().processInvitation(homeId, accept, HomeBusiness.toCallback(callback));
    }
}
