/*
 * Offers face landmark detection as a service. initialize stores the context and config, and the
 * first image detection lazily builds a FaceLandmarkerHelper2 from the config's model settings.
 * detectLandmarks checks the initialized flag and the IMAGE mode, runs the helper, and converts
 * its bundle into the service's own types. The conversion copies each face's landmarks, two
 * pixel-space rectangles bounded by landmark connection sets, and the blendshape categories. close
 * shuts down the executor, clears the config and flag, and releases the helper, so a later
 * initialize and detection start fresh.
 */
package com.calverex.smart.facelandmarker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.mediapipe.tasks.components.containers.Category;
import com.google.mediapipe.tasks.components.containers.Connection;
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;
import com.google.mediapipe.tasks.vision.core.RunningMode;
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarker;
import com.calverex.smart.facelandmarker.api.FaceLandmarkerService;
import com.calverex.smart.facelandmarker.api.bean.Config;
import com.calverex.smart.facelandmarker.api.bean.Result;
import com.calverex.smart.facelandmarker.api.bean.ThingCategory;
import com.calverex.smart.facelandmarker.api.bean.ThingFaceLandmarkerResult;
import com.calverex.smart.facelandmarker.api.bean.ThingLandmarkRects;
import com.calverex.smart.facelandmarker.api.bean.ThingNormalizedLandmark;
import com.calverex.smart.facelandmarker.api.bean.ThingRunningMode;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@ThingService
public class FaceLandmarkerServiceImpl extends FaceLandmarkerService {

    /**
     * Set by initialize and cleared by close. detectLandmarks refuses to run while it is false.
     */
    private boolean initialized = false;

    private Config config;

    private Context context;

    private ExecutorService executor;

    /**
     * Built lazily by ensureHelper and reused until close. Config changes made after the first
     * detection do not reach it.
     */
    private FaceLandmarkerHelper2 helper;

    /**
     * Bounds every connection in the given sets. Each connection adds the value named startX from
     * its start landmark and endY1 from its end landmark to running minimums and maximums, then
     * the bounds are scaled to pixels.
     */
    private void fillRectFromConnections(RectF rect, List<Set<Connection>> targetConnections, List<NormalizedLandmark> faceLandmarks, int inputWidth, int inputHeight) {
        // Minimums start at Float.MAX_VALUE and maximums at 0, so the first connection replaces
        // both minimums.
        float minLeft = Float.MAX_VALUE;
        float minTop = Float.MAX_VALUE;
        float maxRight = 0;
        float maxBottom = 0;
        for (Set<Connection> targetConnection : targetConnections) {
            for (Connection ele : targetConnection) {
                int start = ele.c();
                int end = ele.b();
                // Connection indices select entries of faceLandmarks; an index past the list's
                // size throws IndexOutOfBoundsException.
                float startX = faceLandmarks.get(start).c();
                float endY1 = faceLandmarks.get(end).d();
                minLeft = Math.min(minLeft, startX);
                minTop = Math.min(minTop, endY1);
                maxRight = Math.max(maxRight, startX);
                maxBottom = Math.max(maxBottom, endY1);
            }
        }
        // Example: a normalized minimum of 0.25 on a 640-wide input gives a left edge of 160.
        rect.left = minLeft * inputWidth;
        rect.top = minTop * inputHeight;
        rect.right = maxRight * inputWidth;
        rect.bottom = maxBottom * inputHeight;
    }


    @RequiresApi
    private Result toThingResult(FaceLandmarkerHelper2.ResultBundle resultBundle) {
        // A null bundle, which detectImage returns when it gets no result, maps to code -1 instead
        // of throwing.
        if (Objects.isNull(resultBundle)) {
            return new Result(-1, "result empty");
        }
        List<List<ThingNormalizedLandmark>> facesLandMarks = new ArrayList<>();
        List<ThingLandmarkRects> facesRects = new ArrayList<>();
        // One inner list per detected face. Each face gets its own landmark copy and its own
        // rectangles.
        List<List<NormalizedLandmark>> orl = resultBundle.getResult().b();
        for (List<NormalizedLandmark> facelandmarks : orl) {
            List<ThingNormalizedLandmark> tfcl = new ArrayList<>();
            for (NormalizedLandmark nlm : facelandmarks) {
                tfcl.add(new ThingNormalizedLandmark(nlm.c(), nlm.d(), nlm.e(), nlm.b(), nlm.a()));
            }
            facesLandMarks.add(tfcl);
            ThingLandmarkRects threct = new ThingLandmarkRects();
            // The set FaceLandmarker.h alone bounds lipsRect. The next list gathers four sets, and
            // their union bounds eyeRect.
            List<Set<Connection>> specificIndexes = new ArrayList<>();
            specificIndexes.add(FaceLandmarker.h);
            fillRectFromConnections(threct.lipsRect, specificIndexes, facelandmarks, resultBundle.getInputWidth(), resultBundle.getInputHeight());
            specificIndexes = new ArrayList<>();
            specificIndexes.add(FaceLandmarker.i);
            specificIndexes.add(FaceLandmarker.n);
            specificIndexes.add(FaceLandmarker.j);
            specificIndexes.add(FaceLandmarker.p);
            fillRectFromConnections(threct.eyeRect, specificIndexes, facelandmarks, resultBundle.getInputWidth(), resultBundle.getInputHeight());
            facesRects.add(threct);
        }
        List<List<ThingCategory>> facesBlendShapes = new ArrayList<>();
        // When the optional value is absent the blendshape list stays empty, while the landmark
        // and rectangle lists are still filled.
        Optional<List<List<Category>>> oc = resultBundle.getResult().a();
        if (oc.isPresent()) {
            List<List<Category>> occ = oc.get();
            for (List<Category> categories : occ) {
                List<ThingCategory> tfcl = new ArrayList<>();
                for (Category category : categories) {
                    tfcl.add(new ThingCategory(category.d(), category.c(), category.a(), category.b()));
                }
                facesBlendShapes.add(tfcl);
            }
        }
        ThingFaceLandmarkerResult result = new ThingFaceLandmarkerResult(resultBundle.getResult().d(),
                facesLandMarks,
                facesBlendShapes,
                resultBundle.getResult().c(),
                facesRects);
        // A success carries code 0 and an empty message, along with the timing and the input size,
        // height before width.
        return new Result(result, resultBundle.getInferenceTime(), resultBundle.getInputHeight(), resultBundle.getInputWidth(), 0, "");
    }

    /**
     * Maps the three named modes one to one. Null or any other value falls back to IMAGE.
     */
    private RunningMode toRunningMode(ThingRunningMode thingRunningMode) {
        if (thingRunningMode == ThingRunningMode.IMAGE) {
            return RunningMode.IMAGE;
        } else if (thingRunningMode == ThingRunningMode.LIVE_STREAM) {
            return RunningMode.LIVE_STREAM;
        } else if (thingRunningMode == ThingRunningMode.VIDEO) {
            return RunningMode.VIDEO;
        }
        return RunningMode.IMAGE;
    }


    /**
     * Builds the helper only on the first call, so the mode and listener given later are ignored.
     * With the null listener from detectLandmarks, failures caught inside the helper's setup are
     * only logged.
     */
    private void ensureHelper(RunningMode mode, FaceLandmarkerHelper2.LandmarkerListener listener) {
        if (Objects.isNull(helper)) {
            helper = new FaceLandmarkerHelper2(
                    config.modelInfo.faceDetectionThreshold,
                    config.modelInfo.faceTrackingThreshold,
                    config.modelInfo.facePresenceThreshold,
                    config.modelInfo.maxNumFaces,
                    config.modelInfo.modelPath,
                    config.currentDelegate,
                    mode,
                    context,
                    listener);
        }
    }

    @RequiresApi
    @Override
    public Result detectLandmarks(@NonNull Bitmap frame) {
        // -1 means not initialized, or already closed. -3 means the config is not in IMAGE mode.
        if (!initialized) {
            return new Result(-1, "not init");
        }
        if (config.runningMode != ThingRunningMode.IMAGE) {
            return new Result(-3, "runningMode is error");
        }
        // After the check above, the mode passed here is always IMAGE, which detectImage requires.
        ensureHelper(toRunningMode(config.runningMode), null);
        FaceLandmarkerHelper2.ResultBundle resultBundle = helper.detectImage(frame);
        return toThingResult(resultBundle);
    }

    @Override
    public void initialize(Context context, @NonNull Config config) {
        this.context = context;
        this.config = config;
        // Calling initialize again replaces the config and executor but keeps any helper built
        // from the old config.
        initialized = true;
        this.executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void close() {
        // Waits for queued executor tasks without a practical time limit. An interrupt ends the
        // wait early, and close continues.
        executor.shutdown();
        try {
            executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
        } catch (InterruptedException e) {
        }
        config = null;
        initialized = false;
        // the helper is only created on the first detection
        if (helper != null) {
            helper.close();
        }
        helper = null;
    }
}
