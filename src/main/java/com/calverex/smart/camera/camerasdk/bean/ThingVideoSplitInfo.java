package com.calverex.smart.camera.camerasdk.bean;

/**
 * A camera's video segmentation (a binocular camera's picture split into several views), as its
 * configuration gives it; the multi-camera view takes it whole.
 */
public class ThingVideoSplitInfo {
}
