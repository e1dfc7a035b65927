/*
 * Single-method contract that loads face groups and returns nothing, so results must reach callers
 * another way.
 */
package com.tuya.smart.scene.condition.model;

public interface IFaceDetectModel {
    void loadFaceGroups();
}
