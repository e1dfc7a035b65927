package com.calverex.smart.home.sdk.api;

/** Hears that the relations of a home (its members' shares of devices) changed. */
public interface IThingHomeRelationUpdateListener {

    void onRelationUpdate();
}
