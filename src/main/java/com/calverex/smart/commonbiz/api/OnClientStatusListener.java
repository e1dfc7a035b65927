/*
 * Empty marker type that the device and group status listeners both extend.
 */
package com.calverex.smart.commonbiz.api;

public interface OnClientStatusListener {
}
