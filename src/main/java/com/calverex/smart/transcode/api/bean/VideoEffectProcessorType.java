package com.calverex.smart.transcode.api.bean;

/** The effect drawn on a clipped video around the detected objects. */
public enum VideoEffectProcessorType {
    VIDEO_EFFECT_PROCESSOR_TYPE_NONE,
    VIDEO_EFFECT_PROCESSOR_TYPE_MAGNIFYING_GLASS,
    VIDEO_EFFECT_PROCESSOR_TYPE_MAGNIFYING_MOSAIC
}
