package com.tuya.smart.social.auth.manager.api.alexa;

import unnamed.BaseService;

/**
 * Abstract service whose only job is to hand out the Amazon login object.
 */
public abstract class AmazonLinkService extends BaseService {
    public abstract ITuyaAmazonLogin getAmazonLogin();
}
