package com.calverex.smart.plugin.tuniimagegenerationmanager;

/**
 * Spec interface for the image generation manager. It declares no members.
 */
public interface ITUNIImageGenerationManagerSpec {
}
