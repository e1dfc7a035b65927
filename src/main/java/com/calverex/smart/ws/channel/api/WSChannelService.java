/*
 * Abstract MicroService through which callers obtain an IWSChannel and an IThingASRManager.
 */
package com.calverex.smart.ws.channel.api;

import com.calverex.smart.api.service.MicroService;

public abstract class WSChannelService extends MicroService {
    public abstract IWSChannel getWSChannel();
    public abstract IThingASRManager getThingASRManager();
}
