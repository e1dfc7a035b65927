package com.calverex.matter.support.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The micro service that hands Matter commissioning to Google Play Services (the services table
 * names its implementation): {@link #init()} registers the commissioner with the SDK's Matter
 * activator.
 */
public abstract class MatterSupportService extends MicroService {

    public abstract void init();
}
