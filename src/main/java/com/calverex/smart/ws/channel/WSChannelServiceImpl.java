/*
 * Supplies the concrete WSChannelService. Every getWSChannel call returns the single
 * WSChannelManager.INSTANCE, while every getThingASRManager call builds a new ThingASRManager.
 */
package com.calverex.smart.ws.channel;

import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.ws.channel.api.IThingASRManager;
import com.calverex.smart.ws.channel.api.IWSChannel;
import com.calverex.smart.ws.channel.api.WSChannelService;

@ThingService
public class WSChannelServiceImpl extends WSChannelService {
    @Override
    public IWSChannel getWSChannel() {
        return WSChannelManager.INSTANCE;
    }

    @Override
    public IThingASRManager getThingASRManager() {
        // Each call returns a distinct object.
        return new ThingASRManager();
    }
}
