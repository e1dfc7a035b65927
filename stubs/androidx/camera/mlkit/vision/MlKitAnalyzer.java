package androidx.camera.mlkit.vision;

import android.graphics.Matrix;
import android.media.Image;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.core.util.Consumer;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.interfaces.Detector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's ML Kit analyzer (androidx.camera:camera-mlkit-vision, not served by the
 * registries): only the members that the mlkit scan page's RemoteView calls. Each camera frame is
 * handed to the served ML Kit detectors (Detector.process, with the view transform when the
 * caller asks for view coordinates); when all have answered, the consumer gets their values on the
 * given executor (a failed detector has no value), and the frame is closed.
 */
public class MlKitAnalyzer implements ImageAnalysis.Analyzer {

    private final List<Detector<?>> detectors;
    private final int targetCoordinateSystem;
    private final Executor executor;
    private final Consumer<Result> consumer;
    private Matrix transform;

    public MlKitAnalyzer(List<? extends Detector<?>> detectors, int targetCoordinateSystem,
                         Executor executor, Consumer<Result> consumer) {
        this.detectors = new java.util.ArrayList<>(detectors);
        this.targetCoordinateSystem = targetCoordinateSystem;
        this.executor = executor;
        this.consumer = consumer;
    }

    @Override
    public int getTargetCoordinateSystem() {
        return targetCoordinateSystem;
    }

    @Override
    public void updateTransform(Matrix matrix) {
        transform = matrix == null ? null : new Matrix(matrix);
    }

    @Override
    @androidx.camera.core.ExperimentalGetImage
    public void analyze(ImageProxy imageProxy) {
        Image image = imageProxy.getImage();
        int rotation = imageProxy.getImageInfo().getRotationDegrees();
        Map<Detector<?>, Object> values = new HashMap<>();
        if (image == null || detectors.isEmpty()) {
            imageProxy.close();
            return;
        }
        int[] left = {detectors.size()};
        for (Detector<?> detector : detectors) {
            Task<?> task = transform != null && targetCoordinateSystem != ImageAnalysis.COORDINATE_SYSTEM_ORIGINAL
                    ? detector.process(image, rotation, transform) : detector.process(image, rotation);
            task.addOnCompleteListener(executor, done -> {
                // A detector that failed on this frame has no value in the result.
                if (done.isSuccessful()) {
                    values.put(detector, done.getResult());
                }
                if (--left[0] == 0) {
                    imageProxy.close();
                    consumer.accept(new Result(values));
                }
            });
        }
    }

    /** The detectors' answers for one frame. */
    public static final class Result {
        private final Map<Detector<?>, Object> values;

        Result(Map<Detector<?>, Object> values) {
            this.values = values;
        }

        @SuppressWarnings("unchecked")
        public <T> T getValue(Detector<T> detector) {
            return (T) values.get(detector);
        }
    }
}
