package com.calverex.smart.camera.v1;

/**
 * Marks a TUTK camera that follows its session's status; it declares no calls of its own.
 */
public interface CameraStatusListener {
}
