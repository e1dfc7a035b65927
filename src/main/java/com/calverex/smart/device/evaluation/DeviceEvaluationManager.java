package com.calverex.smart.device.evaluation;

/**
 * The manager DeviceBusinessDataManager hands out as IDeviceEvaluationManager.
 */
public class DeviceEvaluationManager implements IDeviceEvaluationManager {
}
