/*
 * Declares no methods, so implementing it adds only the type.
 */
package com.tuya.smart.login.base.view;

public interface IAccountConfirmView {
}
