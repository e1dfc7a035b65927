/*
 * Empty abstract service type for the anti-lost feature.
 */
package com.tuya.smart.antilost.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AntiLostService extends MicroService {
}
