/*
 * Marker interface with no methods, so implementing it requires nothing.
 */
package com.tuya.smart.family.main.view.api.view;

public interface IOnResultView {

}
