/*
 * Posts home change messages through the inherited send, with one static method per kind of
 * change. Only the update message also carries the home's new name.
 */
package com.tuya.sdk.home.event;

import com.calverex.smart.android.base.event.BaseEventSender;

import unnamed.HomeEventMessage;

public class HomeEventSender extends BaseEventSender {

    // event types: 0 = delete, 1 = add, 2 = update
    public static void sendHomeDelete(long homeId){
        send(new HomeEventMessage(homeId, 0));
    }

    public static void sendHomeAdd(long homeId){
        send(new HomeEventMessage(homeId,1));
    }

    public static void sendHomeUpdate(long homeId, String name){
        send(new HomeEventMessage(homeId,name,2));
    }
}
