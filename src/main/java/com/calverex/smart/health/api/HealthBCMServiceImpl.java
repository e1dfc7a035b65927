/*
 * Answers HealthBCMService.predict by loading a TensorFlowLiteModel from the application context,
 * running it once on the given features and closing it, so every call maps the model file afresh.
 */
package com.calverex.smart.health.api;

import androidx.annotation.NonNull;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.health.bcm.api.HealthBCMService;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class HealthBCMServiceImpl extends HealthBCMService {
    @Override
    public float[] predict(@NonNull float[] inputFeatures) {
        TensorFlowLiteModel tensorFlowLiteModel = new TensorFlowLiteModel(MicroContext.getApplication());
        float[] result = tensorFlowLiteModel.predict(inputFeatures);
        tensorFlowLiteModel.close();
        return result;
    }
}
