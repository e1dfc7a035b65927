/*
 * Declares a marker interface with no methods, so implementers take on no obligations.
 */
package com.tuya.smart.dashboard.view;

public interface IDashBoardView {
}
