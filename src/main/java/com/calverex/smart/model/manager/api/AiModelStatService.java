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

    /** {@link #reportInferenceStat} under the name the image classify plug-in calls. */
    public void onFeatureInference(String deviceId, String model_type, String sub_type, long startTime, boolean success) {
        reportInferenceStat(deviceId, model_type, sub_type, startTime, success);
    }

    /** {@link #reportBusinessStat} under the name the image classify plug-in calls when a feature starts. */
    public void onFeatureInit(String deviceId, String model_type, String businessType) {
        reportBusinessStat(deviceId, model_type, businessType);
    }

    /** {@link #reportBusinessEvent} under the name the image classify plug-in calls when a feature is used. */
    public void onFeatureUsage(String deviceId, String model_type, String businessType) {
        reportBusinessEvent(deviceId, model_type, businessType);
    }
}
