/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.tuya.reactnativesweeper.view.sweepercommon;

public interface ISweeperMapView {
}
