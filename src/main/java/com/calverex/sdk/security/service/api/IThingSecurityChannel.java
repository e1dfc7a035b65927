/*
 * Asynchronous operations on the home's security channel code. Each method reports only through an
 * IThingSecurityChannelCallback typed to its result: a Boolean for binding, unbinding, skipping
 * and the change-ability check, a String for a code change, a ChannelCodeBean for the status, and
 * an Integer for the configuration query.
 */
package com.calverex.sdk.security.service.api;

import com.calverex.sdk.security.service.api.bean.ChannelCodeBean;
import com.calverex.sdk.security.service.api.callback.IThingSecurityChannelCallback;

/**
 * The home's security channel (the dealer's channel code), as ThingSecurityChannel serves it.
 */
public interface IThingSecurityChannel {

    void bindChannelCode(String channelCode, IThingSecurityChannelCallback<Boolean> callback);

    void bindDefaultChannelCode(IThingSecurityChannelCallback<Boolean> callback);

    /**
     * Takes a dealer id, where bindChannelCode takes the code itself, and answers a String rather
     * than a flag.
     */
    void changeChannelCode(String dealerId, IThingSecurityChannelCallback<String> callback);

    void getChannelCodeStatus(IThingSecurityChannelCallback<ChannelCodeBean> callback);

    void hasChangeChannelCodeAbility(IThingSecurityChannelCallback<Boolean> callback);

    void queryChannelConfigInformation(IThingSecurityChannelCallback<Integer> callback);

    void skipBinding(IThingSecurityChannelCallback<Boolean> callback);

    void unbindChannelCode(String dealerId, IThingSecurityChannelCallback<Boolean> callback);
}
