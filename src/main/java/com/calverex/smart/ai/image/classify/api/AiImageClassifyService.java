package com.calverex.smart.ai.image.classify.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.ai.image.classify.api.callback.OralDiseaseCallback;
import com.calverex.smart.ai.image.classify.api.callback.OralGatekeeperCallback;
import com.calverex.smart.api.service.MicroService;

/**
 * Both calls report through callbacks instead of return values; errors arrive as a code and
 * message pair.
 */
public abstract class AiImageClassifyService extends MicroService {

    public abstract void classifyOralDisease(@NonNull Context context, @NonNull String imagePath,
                                             @NonNull String imageBizType, OralDiseaseCallback callback);

    /**
     * Unlike classifyOralDisease, takes no Context.
     */
    public abstract void checkOralGatekeeper(@NonNull String imagePath,
                                             @NonNull String imageBizType, OralGatekeeperCallback callback);

    /** {@link #checkOralGatekeeper} as the image classify plug-in calls it: the fetched model file in the biz type's place. */
    public void runOralGatekeeper(@NonNull String imagePath, @NonNull String modelPath, OralGatekeeperCallback callback) {
        checkOralGatekeeper(imagePath, modelPath, callback);
    }

    /** {@link #classifyOralDisease} as the image classify plug-in calls it: the fetched model file first, then the image. */
    public void runOralDiseaseClassifier(@NonNull Context context, @NonNull String modelPath, @NonNull String imagePath,
                                         OralDiseaseCallback callback) {
        classifyOralDisease(context, imagePath, modelPath, callback);
    }
}
