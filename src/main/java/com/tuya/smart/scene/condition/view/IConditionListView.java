/*
 * Marker interface that adds nothing to IFuncListView, so condition lists reuse that view type
 * unchanged.
 */
package com.tuya.smart.scene.condition.view;

import com.tuya.smart.scene.action.view.IFuncListView;

public interface IConditionListView extends IFuncListView {
}
