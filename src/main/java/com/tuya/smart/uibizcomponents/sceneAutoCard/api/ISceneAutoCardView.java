/*
 * Marker interface for the scene auto card view; it declares no members.
 */
package com.tuya.smart.uibizcomponents.sceneAutoCard.api;

public interface ISceneAutoCardView {
}
