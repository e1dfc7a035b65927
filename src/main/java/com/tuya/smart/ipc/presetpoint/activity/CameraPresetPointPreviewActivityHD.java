package com.tuya.smart.ipc.presetpoint.activity;

/**
 * The preset point preview on a large (HD) screen, which the list opens there: the same screen,
 * whose layout already sizes the PTZ pad for such a screen.
 */
public class CameraPresetPointPreviewActivityHD extends CameraPresetPointPreviewActivity {
}
