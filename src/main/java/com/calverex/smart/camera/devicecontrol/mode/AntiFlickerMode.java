package com.calverex.smart.camera.devicecontrol.mode;

/**
 * A camera's anti-flicker (mains frequency) mode, as its settings model takes it. The code names no mode, so none is declared here.
 */
public enum AntiFlickerMode {
}
