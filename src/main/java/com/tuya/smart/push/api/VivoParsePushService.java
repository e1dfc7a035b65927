package com.tuya.smart.push.api;

import unnamed.BaseService;

/**
 * Marker service type for Vivo push parsing, declaring no methods.
 */
public abstract class VivoParsePushService extends BaseService {
}
