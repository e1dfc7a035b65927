/*
 * Marker interface that adds nothing to ITemporaryCallBack and re-exposes it under this package.
 */
package com.calverex.smart.statapi;

import com.calverex.smart.sdk.api.ITemporaryCallBack;

public interface TemporaryCallBack extends ITemporaryCallBack {

}
