/*
 * Empty interface with no methods; implementing it adds no obligations.
 */
package com.tuya.smart.activator.ui.kit.iview;

public interface IWifiChooseView {

}
