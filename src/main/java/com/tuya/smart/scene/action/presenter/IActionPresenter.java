/*
 * Empty presenter interface that declares no methods, so implementing it adds no obligations.
 */
package com.tuya.smart.scene.action.presenter;

public interface IActionPresenter {
}
