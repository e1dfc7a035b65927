package com.calverex.smart.ai.image.denoise.api;

/**
 * AI Image Denoise module error codes
 */
public interface DenoiseErrorCode {
}
