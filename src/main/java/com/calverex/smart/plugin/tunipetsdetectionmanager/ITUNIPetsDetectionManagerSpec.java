package com.calverex.smart.plugin.tunipetsdetectionmanager;

/**
 * Spec contract for pet detection. It declares no members yet.
 */
public interface ITUNIPetsDetectionManagerSpec {
}
