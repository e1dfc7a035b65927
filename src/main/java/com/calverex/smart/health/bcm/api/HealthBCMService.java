package com.calverex.smart.health.bcm.api;

import androidx.annotation.NonNull;

import com.calverex.smart.api.service.MicroService;

/**
 * The body composition model service: predicts the body composition values from a scale
 * measurement's input features.
 */
public abstract class HealthBCMService extends MicroService {
    public abstract float[] predict(@NonNull float[] inputFeatures);
}
