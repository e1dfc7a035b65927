/*
 * An empty interface that declares no methods, so implementing it requires nothing.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.sticker;

public interface OnClickStickActionListener {

}
