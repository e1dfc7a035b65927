package com.tuya.smart.sensors.api;

import unnamed.BaseService;

/**
 * Joins the shared base service type with the sensors contract so one registered service provides
 * sensor managers.
 */
public abstract class AbsSensorsService extends BaseService implements ISensorsService{
}
