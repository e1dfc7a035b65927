/*
 * Micro service type for vivo push parsing that declares no abstract methods.
 */
package com.tuya.smart.push.api;

import com.calverex.smart.api.service.MicroService;

public abstract class VivoParsePushService extends MicroService {
}
