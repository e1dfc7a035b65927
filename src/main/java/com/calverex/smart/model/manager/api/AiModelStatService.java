package com.calverex.smart.model.manager.api;

import com.calverex.smart.api.service.MicroService;

/**
 * Each report looks up the model item by model_type before sending.
 */
public abstract class AiModelStatService extends MicroService {
    /**
     * Statistics service
     */
    abstract public void reportInferenceStat(String deviceId, String model_type, String sub_type, long startTime, boolean success);

    /**
     * businessType is sent as is, with no check.
     */
    abstract public void reportBusinessStat(String deviceId, String model_type, String businessType);

    abstract public void reportBusinessEvent(String deviceId, String model_type, String businessType);
}
