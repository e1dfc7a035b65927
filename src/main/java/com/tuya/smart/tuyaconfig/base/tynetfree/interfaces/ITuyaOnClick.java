/*
 * Callback that receives a tapped row's adapter position and its device bean.
 */
package com.tuya.smart.tuyaconfig.base.tynetfree.interfaces;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface ITuyaOnClick<T extends DeviceBean>
{
  public abstract void tuyaOnClick(int position, T t);
}
