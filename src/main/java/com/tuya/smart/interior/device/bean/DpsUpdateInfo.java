package com.tuya.smart.interior.device.bean;

/**
 * One entry of a batch of data-point updates that {@code ITuyaDpsUpdateManager.updateDpsCache}
 * takes; its callers read no member of it.
 */
public class DpsUpdateInfo {
}
