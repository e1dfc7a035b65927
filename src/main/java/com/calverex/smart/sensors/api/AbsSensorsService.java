/*
 * Abstract base that combines the MicroService type with the ISensorsService contract, for
 * subclasses to implement.
 */
package com.calverex.smart.sensors.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsSensorsService extends MicroService implements ISensorsService{
}
