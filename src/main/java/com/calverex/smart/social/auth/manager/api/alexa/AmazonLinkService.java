/*
 * Abstract micro service whose only job is returning the IThingAmazonLogin implementation.
 */
package com.calverex.smart.social.auth.manager.api.alexa;

import com.calverex.smart.api.service.MicroService;

public abstract class AmazonLinkService extends MicroService {
    public abstract IThingAmazonLogin getAmazonLogin();
}
