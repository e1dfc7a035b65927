package com.calverex.smart.ai.image.classify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.calverex.smart.ai.image.classify.api.AiImageClassifyService;
import com.calverex.smart.ai.image.classify.api.bean.ClassificationResult;
import com.calverex.smart.ai.image.classify.api.callback.OralDiseaseCallback;
import com.calverex.smart.ai.image.classify.api.callback.OralGatekeeperCallback;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the oral classifiers on a model file that the caller fetched: the gatekeeper (oral or not) and the
 * disease classifier with its heatmap, whose class weights are read from the CSV file beside the model
 * (the model's name with ".csv"). Each run decodes the image, classifies it off the main thread and
 * answers on the main thread; a picture that can't be read answers "10002", a model that can't be loaded
 * or run answers "-1" with the reason.
 */
@ThingService
public class AiImageClassifyServiceImpl extends AiImageClassifyService {
    private static final String TAG = "AiImageClassifyServiceImpl";
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void classifyOralDisease(@NonNull Context context, @NonNull String imagePath, @NonNull String modelPath,
                                    OralDiseaseCallback callback) {
        long start = System.currentTimeMillis();
        executor.execute(() -> {
            Bitmap image = decode(imagePath);
            if (image == null) {
                mainHandler.post(() -> callback.onError("10002", "image is null"));
                return;
            }
            try {
                OralClassifierWithHeatmap classifier = new OralClassifierWithHeatmap(context, modelPath, weightsPath(modelPath));
                Pair<List<ClassificationResult>, Bitmap> result;
                try {
                    result = classifier.classify(image);
                } finally {
                    classifier.close();
                }
                mainHandler.post(() -> callback.onResult(result, start));
            } catch (Exception | LinkageError e) {
                L.e(TAG, "classifyOralDisease: " + e);
                mainHandler.post(() -> callback.onError("-1", String.valueOf(e.getMessage())));
            }
        });
    }

    @Override
    public void checkOralGatekeeper(@NonNull String imagePath, @NonNull String modelPath, OralGatekeeperCallback callback) {
        long start = System.currentTimeMillis();
        executor.execute(() -> {
            Bitmap image = decode(imagePath);
            if (image == null) {
                mainHandler.post(() -> callback.onError("10002", "image is null"));
                return;
            }
            try {
                GatekeeperClassifier classifier = new GatekeeperClassifier(modelPath);
                ClassificationResult result;
                try {
                    result = classifier.classify(image);
                } finally {
                    classifier.close();
                }
                mainHandler.post(() -> callback.onResult(result, start));
            } catch (Exception | LinkageError e) {
                L.e(TAG, "checkOralGatekeeper: " + e);
                mainHandler.post(() -> callback.onError("-1", String.valueOf(e.getMessage())));
            }
        });
    }

    /** The picture, or null when there is no such file or it can't be decoded. */
    private static Bitmap decode(String imagePath) {
        try (FileInputStream in = new FileInputStream(imagePath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static String weightsPath(String modelPath) {
        File model = new File(modelPath);
        String name = model.getName();
        int dot = name.lastIndexOf('.');
        return new File(model.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + ".csv").getPath();
    }
}
