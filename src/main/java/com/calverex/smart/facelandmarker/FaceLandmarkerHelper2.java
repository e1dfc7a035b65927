/*
 * Wraps a MediaPipe FaceLandmarker. The constructor stores the thresholds, face count, delegate,
 * running mode, model path and listener, then builds the landmarker at once. Setup opens the model
 * file as a read-only ParcelFileDescriptor and passes its fd to the options builder. It picks the
 * CPU or GPU delegate and reports build failures through the listener instead of throwing them. In
 * IMAGE mode, detectImage wraps a bitmap, times the call and packages the outcome with the input
 * size. close releases the landmarker first and then the descriptor.
 */
package com.calverex.smart.facelandmarker;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;

import com.google.mediapipe.framework.image.BitmapImageBuilder;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.core.Delegate;
import com.google.mediapipe.tasks.vision.core.RunningMode;
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarker;
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarkerResult;
import com.calverex.smart.android.common.utils.L;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Helper for all things FaceLandmarker
 */
public class FaceLandmarkerHelper2 {
    /**
     * These defaults are always overwritten by the class's only constructor.
     */
    private float detectionThreshold = DEFAULT_FACE_DETECTION_CONFIDENCE;
    private float trackingThreshold = DEFAULT_FACE_TRACKING_CONFIDENCE;
    private float presenceThreshold = DEFAULT_FACE_PRESENCE_CONFIDENCE;
    private int maxFaces = DEFAULT_NUM_FACES;
    /**
     * DELEGATE_CPU or DELEGATE_GPU. Any other value leaves the delegate unset on the options
     * builder.
     */
    private int delegate = DELEGATE_CPU;
    private RunningMode runningMode = RunningMode.IMAGE;
    private Context context;
    private LandmarkerListener listener;
    private FaceLandmarker landmarker;
    private String modelPath;
    /**
     * Kept open after setup, because its fd is handed to the options builder. It is closed only by
     * close or by the next successful open in setupLandmarker.
     */
    private ParcelFileDescriptor modelDescriptor;

    public FaceLandmarkerHelper2(float minFaceDetectionConfidence,
                                 float minFaceTrackingConfidence,
                                 float minFacePresenceConfidence,
                                 int maxFaces,
                                 String modelPath,
                                 int currentDelegate,
                                 RunningMode runningMode,
                                 Context context,
                                 LandmarkerListener landmarkerHelperListener) {
        this.detectionThreshold = minFaceDetectionConfidence;
        this.trackingThreshold = minFaceTrackingConfidence;
        this.presenceThreshold = minFacePresenceConfidence;
        this.maxFaces = maxFaces;
        this.delegate = currentDelegate;
        this.runningMode = runningMode;
        this.context = context;
        this.listener = landmarkerHelperListener;
        this.modelPath = modelPath;
        setupLandmarker();
    }

    // Return errors thrown during detection to this FaceLandmarkerHelper's
    // caller
    private void notifyError(RuntimeException error) {
        if (listener != null) {
            // A null message is replaced by generic text, and every error from this path carries
            // OTHER_ERROR.
            String errorMessage = error.getMessage() != null ? error.getMessage() : "An unknown error has occurred";
            listener.onError(errorMessage, OTHER_ERROR);
        }
    }

    // Free up resources used by the FaceLandmarker
    public void close() { //在此类的内部实现中，实现了对landmarker的释放操作
        // The landmarker is closed before the descriptor whose fd went into its options. Both
        // fields are nulled, so a second call does nothing.
        if (landmarker != null) {
            landmarker.close();
            landmarker = null;
        }
        closeDescriptor();
    }

    private void closeDescriptor() {
        if (modelDescriptor != null) {
            try {
                modelDescriptor.close();
            } catch (IOException e) {
                L.e("FaceLandmarkerHelper", "Failed to close model descriptor: " + e.getMessage());
            }
            modelDescriptor = null;
        }
    }

    public ResultBundle detectImage(Bitmap image) {
        // Any mode other than IMAGE throws here instead of reporting through the listener.
        if (runningMode != RunningMode.IMAGE) {
            throw new IllegalArgumentException("Attempting to call detectImage" + " while not using RunningMode.IMAGE");
        }

        // The start time is taken before the bitmap is wrapped, so the measured time covers both
        // steps. Example: a start of 1000 ms and an end of 1042 ms gives 42.
        long frameTime = SystemClock.uptimeMillis();

        //步骤1：创建MPImage对象
        MPImage mpImage = new BitmapImageBuilder(image).a();

        //步骤2：执行检测操作
        FaceLandmarkerResult result = landmarker.g(mpImage);

        // A null outcome skips the bundle and leads to a null return, which callers must handle.
        if (result != null) {
            //步骤3：获取推理时间，并返回
            long inferenceTimeMs = SystemClock.uptimeMillis() - frameTime;
            // Height comes before width in ResultBundle's constructor.
            return new ResultBundle(result, inferenceTimeMs, image.getHeight(), image.getWidth());
        }

        //步骤4：通过listener回调错误信息
        if (listener != null) {
            listener.onError("Face Landmarker failed to detect.", OTHER_ERROR);
        }
        return null;
    }

    // Initialize the Face landmarker using current settings
    //以下是FaceLandmarkerHelper的初始化流程：

    public void setupLandmarker()  // 创建一个设置人脸地标检测器的函数
    {
        //基础选项构建器
        BaseOptions.Builder baseOptionsBuilder = BaseOptions.a();

        //根据设定的代理选择不同的硬件加速
        switch (delegate) {
            // The break after each block stops the CPU case from falling through into the GPU
            // case.
            case DELEGATE_CPU: {
                baseOptionsBuilder.c(Delegate.CPU);
            }
            break;
            case DELEGATE_GPU: {
                baseOptionsBuilder.c(Delegate.GPU);
            }
            break;
        }

        File taskFile = new File(modelPath);
        try {
            // The new descriptor is opened before the old one is closed. A missing file therefore
            // throws, wrapped in RuntimeException, and leaves the previous descriptor and
            // landmarker untouched.
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(taskFile, ParcelFileDescriptor.MODE_READ_ONLY);
            closeDescriptor();
            modelDescriptor = descriptor;
            baseOptionsBuilder.d(descriptor.getFd());
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }

        // This check sits outside the try below, so its IllegalStateException reaches the caller.
        // The descriptor opened above stays set until close.
        if (runningMode == RunningMode.LIVE_STREAM) {
            if (listener == null) {
                throw new IllegalStateException(
                        "faceLandmarkerHelperListener must be set when runningMode is LIVE_STREAM.");
            }
        }

        try {
            //建立任务基础选项
            BaseOptions baseOptions = baseOptionsBuilder.b();

            //任务配置选项
            FaceLandmarker.FaceLandmarkerOptions.Builder optionsBuilder =
                    FaceLandmarker.FaceLandmarkerOptions.o()
                            .c(baseOptions)
                            .e(detectionThreshold)
                            .g(trackingThreshold)
                            .f(presenceThreshold)
                            .h(maxFaces)
                            .i(outputBlendshapes)
                            .l(runningMode);

            // The ResultListener and ErrorListener only use with LIVE_STREAM mode
            if (runningMode == RunningMode.LIVE_STREAM) {
                // Result and error listeners are attached only in LIVE_STREAM mode, and errors are
                // routed to notifyError.
                optionsBuilder.k((result, input) -> new Thread().start()).d(this::notifyError);
            }

            FaceLandmarker.FaceLandmarkerOptions options = optionsBuilder.b();

            //创建landmarker
            landmarker = FaceLandmarker.f(context, options);
        } catch (IllegalStateException e) {
            // On a build failure, landmarker keeps its previous value and nothing is thrown. An
            // IllegalStateException is caught first and reported as OTHER_ERROR.
            if (listener != null) {
                listener.onError(
                        "Face Landmarker failed to initialize. See error logs for "
                                + "details", OTHER_ERROR);
            }
            L.e("FaceLandmarkerHelper", "MediaPipe failed to load the task with error: " + e.getMessage());
        } catch (RuntimeException e) {
            // Every other runtime failure is reported as GPU_ERROR, whatever its cause.
            if (listener != null) {
                listener.onError("Face Landmarker failed to initialize. See error logs for "
                        + "details", GPU_ERROR);
            }
            L.e("FaceLandmarkerHelper", "Face Landmarker failed to load model with error: " + e.getMessage());
        }
    }


    private static final float DEFAULT_FACE_DETECTION_CONFIDENCE = 0.5F;
    private static final float DEFAULT_FACE_TRACKING_CONFIDENCE = 0.5F;
    private static final float DEFAULT_FACE_PRESENCE_CONFIDENCE = 0.5F;
    private static final int DEFAULT_NUM_FACES = 1;
    /**
     * Codes matched by the switch in setupLandmarker.
     */
    private static final int DELEGATE_CPU = 0;
    private static final int DELEGATE_GPU = 1;


    /**
     * Immutable holder for one detection's result, elapsed milliseconds and bitmap size. The
     * service multiplies normalized coordinates by the size to get pixels.
     */
    public static class ResultBundle {
        private final FaceLandmarkerResult result;
        private final long inferenceTime;
        private final int inputHeight;
        private final int inputWidth;

        public ResultBundle(FaceLandmarkerResult result, long inferenceTime, int inputHeight, int inputWidth) {
            this.result = result;
            this.inferenceTime = inferenceTime;
            this.inputHeight = inputHeight;
            this.inputWidth = inputWidth;
        }

        public long getInferenceTime() {
            return inferenceTime;
        }

        public int getInputHeight() {
            return inputHeight;
        }

        public int getInputWidth() {
            return inputWidth;
        }

        public FaceLandmarkerResult getResult() {
            return result;
        }
    }

    /**
     * Passed to the options builder on every setup. It is a constant, so the value cannot change
     * between setups.
     */
    private static final boolean outputBlendshapes = true;

    /**
     * Only errors go through this interface; image results are returned by detectImage.
     */
    public interface LandmarkerListener {
        void onError(String error, int errorCode);
    }

    /**
     * Codes passed to onError: 0 for general failures, 1 for setup failures that are not an
     * IllegalStateException.
     */
    private static final int OTHER_ERROR = 0;
    private static final int GPU_ERROR = 1;
}
