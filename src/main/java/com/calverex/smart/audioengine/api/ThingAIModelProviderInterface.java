package com.calverex.smart.audioengine.api;

import androidx.annotation.Keep;

/**
 * AI模型提供者接口，用于设置各类AI模型的路径
 * AI model provider interface for setting the paths of AI models
 */
@Keep
public interface ThingAIModelProviderInterface {
    // 模型类型常量 Model type constants
    /** Silero VAD模型类型 Silero VAD model type */
    int MODEL_SILERO_VAD = 0;
    /** DTLN模型类型 DTLN model type */
    int MODEL_DTLN = 1;
    /** DeepFilter模型类型 DeepFilter model type */
    int MODEL_DEEPFILTER = 2;
    /** DNSMOS模型类型 DNSMOS model type */
    int MODEL_DNSMOS = 3;

    /**
     * 设置模型路径
     * Set model path
     *
     * @param modelType 模型类型 Model type
     * @param modelPath 模型路径 Model path
     * @return int 设置结果 Setting result
     */
    int setModelPath(int modelType, String modelPath);

    /**
     * 设置模型路径数组
     * Set model paths array
     *
     * @param modelType 模型类型 Model type
     * @param modelPaths 模型路径数组 Model paths array
     * @return int 设置结果 Setting result
     */
    int setModelPaths(int modelType, String[] modelPaths);

    /**
     * 设置Silero VAD模型
     * Set Silero VAD model
     *
     * @param onnxModelPath ONNX模型路径 ONNX model path
     * @return int 设置结果 Setting result
     */
    int setSileroVADModel(String onnxModelPath);

    /**
     * 设置DeepFilter模型
     * Set DeepFilter model
     *
     * @param dfModelPath DeepFilter模型路径 DeepFilter model path
     * @return int 设置结果 Setting result
     */
    int setDeepFilterModel(String dfModelPath);

    /**
     * 设置DTLN模型路径数组
     * Set DTLN model paths array
     *
     * @param modelPaths 模型路径数组 Model paths array
     * @return int 设置结果 Setting result
     */
    int setDTLNModelPaths(String[] modelPaths);
}
