package com.calverex.smart.device.evaluation;

/**
 * A device's evaluation requests. No compiled caller calls a member of it yet, so it declares none.
 */
public interface IDeviceEvaluationManager {
}
