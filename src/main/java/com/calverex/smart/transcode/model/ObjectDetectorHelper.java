/*
 * Runs a TensorFlow Lite object detector on bitmaps or raw video frames and reports boxes, scores
 * and label names through a listener. The constructor loads labels from assets, then builds the
 * interpreter, using a GPU delegate when the device supports one, plus an image processor sized
 * from the model's first input tensor. detect and detectFrame convert their input through that
 * processor, run the model into four 25-slot output arrays, and pass them to postProcess.
 * postProcess filters by score and allow list, scales boxes to pixels and applies greedy
 * non-maximum suppression. Both entry points rebuild a missing interpreter before running.
 */
package com.calverex.smart.transcode.model;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Build;
import android.os.SystemClock;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.transcode.api.bean.DetectionResult;
import com.calverex.smart.transcode.utils.VideoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.gpu.CompatibilityList;
import org.tensorflow.lite.gpu.GpuDelegate;
import org.tensorflow.lite.nnapi.NnApiDelegate;
import org.tensorflow.lite.support.common.ops.NormalizeOp;
import org.tensorflow.lite.support.image.ImageProcessor;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.image.ops.ResizeOp;

/**
 * The frame-skipping counter and the cached results live in the instance, so frames from different
 * streams that share one helper also share one counter and one cached result.
 */
public class ObjectDetectorHelper {

    // --- 成员变量定义 ---
    private Interpreter interpreter;
    private MappedByteBuffer modelBuffer;
    /**
     * The index in this list is the line position in the label file, and postProcess looks names
     * up by raw class ID plus labelOffset.
     */
    private List<String> labels; // Class labels loaded from file
    private ImageProcessor imageProcessor;

    private Context context;
    private String modelPath; // Asset path or file absolute path
    private float scoreThreshold;
    /**
     * Side length of the square resize target, read from dimension 1 of the input tensor; it stays
     * 0 if that tensor has fewer than three dimensions.
     */
    private int inputSize = 0;
    /**
     * These defaults give float normalization as (pixel - 0) / 255, so a pixel of 255 becomes 1.0.
     */
    private float mean = 0.0f; // Normalization mean
    private float std = 255.0f; // Normalization std
    /**
     * When true, the image processor is built without NormalizeOp.
     */
    private boolean quantized = false; // 是否是量化模型
    private int numThreads;
    private int maxResults;
    /**
     * Compared against resolved label names, not class IDs; null or empty disables filtering.
     */
    private List<String> labelAllowList; // Allowed labels (class names)
    private int frameDelay;
    /**
     * Incremented on every detectFrame call once setup has succeeded; only calls where the old
     * value is a multiple of 3 run inference.
     */
    private int frameCounter = 0;  // 计数器

    private ObjectDetectorListener listener;
    private NnApiDelegate nnApiDelegate = null;
    private GpuDelegate gpuDelegate = null;

    // Log tag and label file name in assets
    private static final String TAG = "[transcode]ObjectDetectorHelper";
    private final String labelFileName = "ssdlite_object_detection_labelmap.txt";
    /**
     * Added to the model's class ID before label lookup, so raw ID 0 reads labels.get(1);
     * DetectionResult still stores the raw ID.
     */
    private int labelOffset = 1; // 类别ID偏移量


    // --- 内部类和结构 ---
    public interface ObjectDetectorListener {
        void onError(String error);

        /**
         * Image dimensions are passed height first, then width, and both callers follow this
         * order.
         */
        void onDetectionResults(List<DetectionResult> results,
                                long inferenceTime,
                                int imageHeight,
                                int imageWidth);
    }

    // --- 公共方法 ---

    /**
     * 构造函数
     * @param context Android Context
     * @param modelPath 模型文件路径 (可以是assets路径或文件系统绝对路径)
     * @param scoreThreshold 最小检测分数阈值
     * @param numThreads 解释器使用的线程数
     * @param maxResults 最大检测结果数量
     * @param labelAllowList 允许检测的类别列表 (空或null表示不过滤)
     * @param frameDelay 处理帧的延迟
     * @param listener 回调接口
     */
    public ObjectDetectorHelper(Context context, String modelPath, float scoreThreshold,
                                int numThreads, int maxResults,
                                List<String> labelAllowList, int frameDelay,
                                ObjectDetectorListener listener) {
        // Fields, including listener, are assigned before loading so that errors raised by
        // loadLabels and initInterpreter can reach the listener.
        this.context = context;
        this.modelPath = modelPath;
        this.scoreThreshold = scoreThreshold;
        this.numThreads = numThreads;
        this.maxResults = maxResults;
        this.labelAllowList = labelAllowList;
        this.frameDelay = frameDelay;
        this.listener = listener;

        // A missing label file leaves an empty list, so every detection later resolves to
        // "Unknown".
        loadLabels(context, labelFileName);
        initInterpreter(); // 初始化 TFLite 解释器
    }

    /**
     * Intersection over union of two rectangles in the same pixel space, with negative overlap
     * widths clamped to 0. Example: (0,0,10,10) and (5,0,15,10) overlap in 5×10=50, and the union
     * is 100+100−50=150, giving 0.33, which is below the 0.45 suppression cut.
     */
    private float iou(RectF box1, RectF box2) {
        float xA = Math.max(box1.left, box2.left);
        float yA = Math.max(box1.top, box2.top);
        float xB = Math.min(box1.right, box2.right);
        float yB = Math.min(box1.bottom, box2.bottom);

        float interArea = Math.max(0, xB - xA) * Math.max(0, yB - yA);
        float boxAArea = box1.width() * box1.height();
        float boxBArea = box2.width() * box2.height();

        float unionArea = boxAArea + boxBArea - interArea;
        // Two zero-area boxes would divide 0 by 0; returning 0 keeps them from suppressing each
        // other.
        if (unionArea == 0) {
            return 0;
        }
        return interArea / unionArea;
    }

    /**
     * The arguments are swapped so that a higher score sorts first.
     */
    private static int compareScores(DetectionResult r1, DetectionResult r2) {
        return Float.compare(r2.score, r1.score);
    }

    /**
     * Each line, including blank ones, becomes one entry, so a label's index equals its line
     * position.
     */
    private void loadLabels(Context context, String labelFilePath) {
        labels = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(labelFilePath)));
            String line;
            while ((line = reader.readLine()) != null) {
                labels.add(line);
            }
            L.i(TAG, "Labels loaded successfully from " + labelFilePath + ". Total labels: " + labels.size());
        } catch (IOException e) {
            String errorMsg = "Failed to load labels from " + labelFilePath + ": " + e.getMessage();
            if (listener != null) {
                listener.onError(errorMsg);
            }
            L.e(TAG, errorMsg, e);
            // Replacing the list discards any labels read before the failure, leaving none.
            labels = new ArrayList<>(); // Ensure labels is not null
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                L.e(TAG, "Error closing label reader: " + e.getMessage(), e);
            }
        }
    }

    /**
     * A leading '/' selects a filesystem path, which is mapped in full. Anything else is opened as
     * an asset and mapped from the descriptor's start offset for its declared length, so only the
     * model bytes inside the package file are mapped.
     */
    private MappedByteBuffer loadModelFile(Context context, String modelPath) throws IOException {
        // 检查是否是绝对路径
        if (modelPath.startsWith("/")) { // 绝对路径通常以'/'开头
            File file = new File(modelPath);
            // Checked up front so a missing file surfaces as FileNotFoundException, which
            // initInterpreter's IOException branch reports to the listener.
            if (!file.exists()) {
                throw new FileNotFoundException("Model file not found: " + modelPath);
            }
            try (FileInputStream inputStream = new FileInputStream(file)) {
                FileChannel fileChannel = inputStream.getChannel();
                long startOffset = 0;
                long declaredLength = file.length();
                // The mapping stays valid after the stream is closed. It is kept in
                // modelBuffer because the interpreter reads from it.
                return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
            }
        } else { // 否则认为是 asset 路径
            try (AssetFileDescriptor fileDescriptor = context.getAssets().openFd(modelPath);
                 FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor())) {
                FileChannel fileChannel = inputStream.getChannel();
                long startOffset = fileDescriptor.getStartOffset();
                long declaredLength = fileDescriptor.getDeclaredLength();
                return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
            }
        }
    }

    /**
     * 对模型输出进行后处理，实现非极大值抑制 (NMS)
     * @param outputLocations 边界框数据 [BATCH_SIZE][NUM_DETECTIONS][4] (这些是归一化坐标 0-1)
     * @param outputClasses 类别ID数据 [BATCH_SIZE][NUM_DETECTIONS] (这些是浮点数类别ID)
     * @param outputScores 分数数据 [BATCH_SIZE][NUM_DETECTIONS]
     * @param numDetections 检测到的物体数量 [1]
     * @param outputWidth 图像宽度
     * @param outputHeight 图像高度
     * @return 经过NMS过滤后的检测结果列表
     */
    private List<DetectionResult> postProcess(
            float[][][] outputLocations,
            float[][] outputClasses,
            float[][] outputScores,
            float[] numDetections,
            int outputWidth,
            int outputHeight) {
        // 1. 解析所有原始检测结果 (最多 25 个)
        final int actualNumDetected = (int) numDetections[0];
        // The model's reported count is capped at 25 because the output arrays hold 25 slots; a
        // count of 0 or less yields an empty list.
        List<DetectionResult> allDetections = new ArrayList<>();
        for (int i = 0; i < Math.min(actualNumDetected, 25); i++) {
            float score = outputScores[0][i];
            // Scores below the threshold are dropped before label lookup and NMS, so they never
            // suppress other boxes.
            if (score < scoreThreshold) continue;

            int rawClassId = (int) outputClasses[0][i];
            int classId = rawClassId + labelOffset; // 加上偏移量

            String className;
            // Out-of-range IDs become "Unknown" instead of throwing. With a non-empty allow list,
            // they are then dropped unless "Unknown" is in that list.
            if (labels != null && classId >= 0 && classId < labels.size()) {
                className = labels.get(classId);
            } else {
                className = "Unknown";
                L.w(TAG, "Adjusted Class ID " + classId + " (original: " + rawClassId + ") is out of bounds for mLabels (size: " + (labels != null ? labels.size() : "null") + ").");
            }

            // If labelAllowList is not empty AND the current className is NOT in labelAllowList, then skip it.
            if (labelAllowList != null && !labelAllowList.isEmpty() && !labelAllowList.contains(className)) {
                continue; // Skip if not in the allow list
            }

            // --- 关键：将归一化的边界框坐标转换为图像的像素坐标 ---
            // 原始的 outputLocations 数据格式为 [ymin, xmin, ymax, xmax] (归一化)。
            // 目标 RectF 格式为 [left, top, right, bottom]。

            float normalizedYMin = outputLocations[0][i][0]; // Top
            float normalizedXMin = outputLocations[0][i][1]; // Left
            float normalizedYMax = outputLocations[0][i][2]; // Bottom
            float normalizedXMax = outputLocations[0][i][3]; // Right

            // 将归一化坐标乘以图像的实际宽度和高度，得到像素坐标
            float xMin = normalizedXMin * outputWidth;
            // Example: a normalized ymin of 0.5 on a 480-pixel-high image gives top = 240; the x
            // values scale by width in the same way.
            float yMin = normalizedYMin * outputHeight;
            float xMax = normalizedXMax * outputWidth;
            float yMax = normalizedYMax * outputHeight;

            // 创建 BoundingBox (RectF 的构造函数顺序是 left, top, right, bottom)
            RectF boundingBox = new RectF(xMin, yMin, xMax, yMax);
            // The raw model ID, not the offset one, is stored alongside the name.
            allDetections.add(new DetectionResult(boundingBox, score, rawClassId, className));
        }

        // 按分数降序排序
        Collections.sort(allDetections, (r1, r2) -> compareScores(r1, r2));

        // 应用 NMS 过滤 (IoU 阈值 0.45)
        final List<DetectionResult> finalResults = new ArrayList<>();
        // Because the list is sorted in descending order, the loop is greedy. Each kept box is the
        // best one remaining, and it suppresses lower-scored boxes that overlap it by more than
        // 0.45 IoU, whatever their class.
        final boolean[] suppressed = new boolean[allDetections.size()];

        for (int i = 0; i < allDetections.size(); ++i) {
            if (suppressed[i]) continue;

            DetectionResult currentResult = allDetections.get(i);
            finalResults.add(currentResult);

            // The limit is checked after adding, so the list stops at maxResults. At least one
            // result is returned whenever any detection passed the filters.
            if (finalResults.size() >= maxResults) break;

            for (int j = i + 1; j < allDetections.size(); ++j) {
                if (suppressed[j]) continue;

                DetectionResult otherResult = allDetections.get(j);

                if (iou(currentResult.boundingBox, otherResult.boundingBox) > 0.45f) {
                    suppressed[j] = true;
                }
            }
        }
        return finalResults;
    }

    /**
     * Builds a TensorImage of the model's input data type, so loading converts the bitmap to that
     * type; it is then resized to inputSize and, for float models, normalized. Both interpreter
     * and imageProcessor must exist, which detect and detectFrame check first.
     */
    private ByteBuffer toInputBuffer(Bitmap bitmap) {
        TensorImage tensorImage = new TensorImage(interpreter.getInputTensor(0).dataType());
        tensorImage.load(bitmap);
        TensorImage processedImage = imageProcessor.process(tensorImage);
        return processedImage.getBuffer();
    }

    // --- 内部初始化方法 ---
    private void initInterpreter() {
        // Exceptions are reported to the listener and leave interpreter null, so the next detect
        // call retries the whole setup.
        try {
            modelBuffer = loadModelFile(context, modelPath);
            Interpreter.Options tfliteOptions = new Interpreter.Options();

            // On a supported device the GPU delegate runs the model and numThreads is not applied.
            // Otherwise, or if the compatibility check throws, the CPU path uses numThreads.
            try (CompatibilityList compatList = new CompatibilityList()) {
                if (compatList.isDelegateSupportedOnThisDevice()) {
                    GpuDelegate.Options gpuOptions = compatList.getBestOptionsForThisDevice();
                    // A delegate left over from an earlier setup is closed before it is replaced.
                    if (gpuDelegate != null) {
                        gpuDelegate.close();
                        gpuDelegate = null;
                    }
                    gpuDelegate = new GpuDelegate(gpuOptions);
                    tfliteOptions.addDelegate(gpuDelegate);
                    L.i(TAG, "Using GPU delegate.");
                } else {
                    tfliteOptions.setNumThreads(numThreads);
                    L.i(TAG, "Using CPU delegate.");
                }
            } catch (Exception e) {
                tfliteOptions.setNumThreads(numThreads);
                L.e(TAG, "Using CPU delegate. Exception:" + e.getMessage());
            }

            int version = Build.VERSION.SDK_INT;
            L.i(TAG, "VERSION_CODES is" + version);
            // On API level N or lower, setup stops here without notifying the listener. On a first
            // run, interpreter and imageProcessor stay null, so detect and detectFrame return
            // without results.
            if (version <= Build.VERSION_CODES.N) {
                L.e(TAG, "Function not supported");
                return;
            }
            interpreter = new Interpreter(modelBuffer, tfliteOptions);

            if (interpreter.getInputTensorCount() > 0) {
                int[] inputShape = interpreter.getInputTensor(0).shape();
                // 假设输入是 [BATCH_SIZE, HEIGHT, WIDTH, CHANNELS]
                if (inputShape.length >= 3) {
                    // Only dimension 1 is read; the resize below makes a square of this side.
                    inputSize = inputShape[1]; // 假设 HEIGHT == WIDTH
                    L.i(TAG, "Dynamically set INPUT_SIZE to: " + inputSize + "x" + inputShape[2]);

                    // 根据模型输入类型设置量化标志和归一化参数
                    if (interpreter.getInputTensor(0).dataType() == DataType.UINT8) {
                        // For UINT8 input, no NormalizeOp is added below, so the resized pixel
                        // bytes reach the model unscaled.
                        quantized = true;
                        // 量化模型不会添加 NormalizeOp
                        mean = 127.5f;
                        std = 127.5f;
                        L.i(TAG, "Detected quantized model. Set QUANTIZED=true, MEAN=" + mean + ", STD=" + std);
                    } else if (interpreter.getInputTensor(0).dataType() == DataType.FLOAT32) {
                        quantized = false;
                        // 对于浮点模型，将像素值除以255，映射到 [0, 1]
                        mean = 0.0f;
                        std = 255.0f;
                        L.i(TAG, "Detected float model. Set QUANTIZED=false, MEAN=" + mean + ", STD=" + std);
                    }
                } else {
                    L.w(TAG, "Model input tensor shape is not as expected for dynamic sizing. Using default INPUT_SIZE as 0, this might lead to issues if not dynamically set correctly: " + inputSize);
                }
            } else {
                L.e(TAG, "No input tensors found in the model. Cannot dynamically determine INPUT_SIZE.");
            }

            // Every input is resized to inputSize×inputSize with bilinear sampling, whatever the
            // source aspect ratio.
            ResizeOp resizeOp = new ResizeOp(inputSize, inputSize, ResizeOp.ResizeMethod.BILINEAR);
            ImageProcessor.Builder imageProcessorBuilder = new ImageProcessor.Builder()
                    .add(resizeOp);
            if (!quantized) {
                NormalizeOp normalizeOp = new NormalizeOp(mean, std);
                imageProcessorBuilder.add(normalizeOp);
            }
            imageProcessor = imageProcessorBuilder.build();

            L.i(TAG, "TFLite Interpreter initialized successfully.");

        } catch (IOException e) {
            String errorMsg = "Failed to load TFLite model: " + e.getMessage();
            if (listener != null) {
                listener.onError(errorMsg);
            }
            L.e(TAG, errorMsg, e);
            interpreter = null;
        } catch (Exception e) {
            String errorMsg = "Error during TFLite Interpreter setup: " + e.getMessage();
            if (listener != null) {
                listener.onError(errorMsg);
            }
            L.e(TAG, errorMsg, e);
            interpreter = null;
        }
    }

    // --- 资源清理方法 ---
    public void close() {
        // The interpreter is closed before the delegates it was built with. After close, the next
        // detect or detectFrame call rebuilds everything through initInterpreter.
        if (interpreter != null) {
            interpreter.close();
            interpreter = null;
        }
        if (gpuDelegate != null) {
            gpuDelegate.close();
            gpuDelegate = null;
        }
        if (nnApiDelegate != null) {
            nnApiDelegate.close();
            nnApiDelegate = null;
        }
        L.i(TAG, "TFLite Interpreter and delegates closed.");
    }

    /**
     * Runs one synchronous inference per call, with no frame skipping, and reports boxes in the
     * bitmap's own pixel coordinates.
     */
    public void detect(Bitmap bitmap) {
        if (interpreter == null || imageProcessor == null) {
            initInterpreter();
            if (interpreter == null || imageProcessor == null) return;
        }

        // The measured time covers preprocessing and the model run, not postProcess.
        long startTime = SystemClock.uptimeMillis();
        ByteBuffer inputBuffer = toInputBuffer(bitmap);

        float[][][] outputLocations = new float[1][25][4];
        float[][] outputClasses = new float[1][25];
        float[][] outputScores = new float[1][25];
        float[] numDetections = new float[1];

        // Keys are output tensor indices, and each array's shape must match the model's outputs in
        // this order: locations, classes, scores and count.
        Map<Integer, Object> outputs = new HashMap<>();
        outputs.put(0, outputLocations);
        outputs.put(1, outputClasses);
        outputs.put(2, outputScores);
        outputs.put(3, numDetections);

        interpreter.runForMultipleInputsOutputs(new Object[]{inputBuffer}, outputs);
        long inferenceTime = SystemClock.uptimeMillis() - startTime;

        List<DetectionResult> results = postProcess(
                outputLocations,
                outputClasses,
                outputScores,
                numDetections,
                bitmap.getWidth(),
                bitmap.getHeight());
        if (listener != null) {
            listener.onDetectionResults(results, inferenceTime, bitmap.getHeight(), bitmap.getWidth());
        }
    }

    /**
     * Cache of the latest inference for detectFrame, replayed on skipped frames.
     */
    private List<DetectionResult> lastResults;
    private long lastInferenceTime = 0;
    private int lastFrameWidth = 0;
    private int lastFrameHeight = 0;

    /**
     * Runs the model on every third call and replays the cached results on the others, so the
     * listener receives a callback for each frame after the first inference.
     */
    public void detectFrame(ByteBuffer buffer, int width, int height) {
        if (interpreter == null || imageProcessor == null) {
            initInterpreter();
            if (interpreter == null || imageProcessor == null) return;
        }

        // 每 3 帧推理一次，其余帧回调上次的结果
        if (frameCounter++ % 3 != 0) {
            if (listener != null && lastResults != null) {
                listener.onDetectionResults(lastResults, lastInferenceTime, lastFrameHeight, lastFrameWidth);
            }
            return;
        }

        long startTime = SystemClock.uptimeMillis();
        // Rewinding makes the conversion read the frame from its start, even if the caller left
        // the position elsewhere.
        buffer.rewind();
        Bitmap bitmap = VideoUtils.bufferToBitmap(buffer, width, height);
        ByteBuffer inputBuffer = toInputBuffer(bitmap);

        float[][][] outputLocations = new float[1][25][4];
        float[][] outputClasses = new float[1][25];
        float[][] outputScores = new float[1][25];
        float[] numDetections = new float[1];

        Map<Integer, Object> outputs = new HashMap<>();
        outputs.put(0, outputLocations);
        outputs.put(1, outputClasses);
        outputs.put(2, outputScores);
        outputs.put(3, numDetections);

        interpreter.runForMultipleInputsOutputs(new Object[]{inputBuffer}, outputs);
        long inferenceTime = SystemClock.uptimeMillis() - startTime;

        // The size is cached with the results so that replays report the frame size the boxes were
        // computed for.
        lastFrameWidth = width;
        lastFrameHeight = height;
        lastResults = postProcess(
                outputLocations,
                outputClasses,
                outputScores,
                numDetections,
                width,
                height);
        lastInferenceTime = inferenceTime;
        if (listener != null) {
            listener.onDetectionResults(lastResults, inferenceTime, height, width);
        }
    }
}
