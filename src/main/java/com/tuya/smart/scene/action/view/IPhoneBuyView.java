/*
 * Declares no methods, so implementing it adds no obligations to a class.
 */
package com.tuya.smart.scene.action.view;

public interface IPhoneBuyView {
}
