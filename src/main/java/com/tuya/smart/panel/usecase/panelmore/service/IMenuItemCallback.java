/*
 * Marker callback type passed to the menu request methods; it declares no methods.
 */
package com.tuya.smart.panel.usecase.panelmore.service;

public interface IMenuItemCallback {
}
