/*
 * Single-method contract for switching a home view's loading indicator on or off.
 */
package com.calverex.smart.light.scene.home.view;

public interface ILightSceneHome {
    void setLoading(boolean isLoading);
}
