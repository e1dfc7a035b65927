/*
 * Empty interface marked deprecated; it declares no methods.
 */
package com.tuya.smart.ipc.panelmore.view;

@Deprecated
public interface ISelectChimeView {
}
