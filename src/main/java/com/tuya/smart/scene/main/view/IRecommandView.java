/*
 * Recommendation view that only inherits the limit-tip methods of ISmartLimitView.
 */
package com.tuya.smart.scene.main.view;

public interface IRecommandView extends ISmartLimitView {
}
