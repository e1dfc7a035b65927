// Stand-in for the on-device vision task library (not on Maven Central): no inference engine runs here.
package com.google.mediapipe.tasks.vision.facelandmarker;

import android.content.Context;

import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.components.containers.Connection;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.core.ErrorListener;
import com.google.mediapipe.tasks.core.OutputHandler;
import com.google.mediapipe.tasks.vision.core.RunningMode;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * Finds faces and their landmarks. With no inference engine here, f() creates a landmarker whose
 * g() finds no face in any image.
 */
public final class FaceLandmarker {
    /** Landmark connections of the lips, left eye, left eyebrow, right eye and right eyebrow. */
    public static final Set<Connection> h = Collections.emptySet();
    public static final Set<Connection> i = Collections.emptySet();
    public static final Set<Connection> j = Collections.emptySet();
    public static final Set<Connection> n = Collections.emptySet();
    public static final Set<Connection> p = Collections.emptySet();

    private final FaceLandmarkerOptions options;

    private FaceLandmarker(FaceLandmarkerOptions options) {
        this.options = options;
    }

    public static FaceLandmarker f(Context context, FaceLandmarkerOptions options) {
        return new FaceLandmarker(options);
    }

    /** Detects in one image (IMAGE mode only). */
    public FaceLandmarkerResult g(MPImage image) {
        if (options.runningMode != RunningMode.IMAGE) {
            throw new IllegalArgumentException("detect needs the IMAGE running mode");
        }
        return new FaceLandmarkerResult(Collections.emptyList(), Optional.of(Collections.emptyList()), Optional.empty(), 0L);
    }

    public void close() {
    }

    public static final class FaceLandmarkerOptions {
        final RunningMode runningMode;

        private FaceLandmarkerOptions(Builder builder) {
            runningMode = builder.runningMode;
        }

        public static Builder o() {
            return new Builder();
        }

        /**
         * c base options, e detection confidence, f presence confidence, g tracking confidence,
         * h face count, i blend shapes, l running mode, k result listener, d error listener,
         * b() builds.
         */
        public static final class Builder {
            private BaseOptions baseOptions;
            private Float minDetectionConfidence = 0.5f;
            private Float minPresenceConfidence = 0.5f;
            private Float minTrackingConfidence = 0.5f;
            private Integer numFaces = 1;
            private Boolean outputBlendshapes = false;
            private RunningMode runningMode = RunningMode.IMAGE;
            private OutputHandler.ResultListener<FaceLandmarkerResult, MPImage> resultListener;
            private ErrorListener errorListener;

            public Builder c(BaseOptions baseOptions) {
                this.baseOptions = baseOptions;
                return this;
            }

            public Builder e(Float confidence) {
                minDetectionConfidence = confidence;
                return this;
            }

            public Builder f(Float confidence) {
                minPresenceConfidence = confidence;
                return this;
            }

            public Builder g(Float confidence) {
                minTrackingConfidence = confidence;
                return this;
            }

            public Builder h(Integer faces) {
                numFaces = faces;
                return this;
            }

            public Builder i(Boolean blendshapes) {
                outputBlendshapes = blendshapes;
                return this;
            }

            public Builder l(RunningMode mode) {
                runningMode = mode;
                return this;
            }

            public Builder k(OutputHandler.ResultListener<FaceLandmarkerResult, MPImage> listener) {
                resultListener = listener;
                return this;
            }

            public Builder d(ErrorListener listener) {
                errorListener = listener;
                return this;
            }

            /** A live stream needs a result listener; the other modes must have none. */
            public FaceLandmarkerOptions b() {
                if ((runningMode == RunningMode.LIVE_STREAM) != (resultListener != null)) {
                    throw new IllegalArgumentException("a result listener goes with the LIVE_STREAM mode only");
                }
                return new FaceLandmarkerOptions(this);
            }
        }
    }
}
