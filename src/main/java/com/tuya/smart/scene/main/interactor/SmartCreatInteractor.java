/*
 * Declares two availability checks, one for scene conditions and one for scene actions.
 */
package com.tuya.smart.scene.main.interactor;

public interface SmartCreatInteractor {
    boolean isConditionAvailable();
    boolean isActionAvailable();
}
