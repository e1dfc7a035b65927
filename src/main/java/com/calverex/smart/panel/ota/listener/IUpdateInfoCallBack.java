package com.calverex.smart.panel.ota.listener;

/**
 * Answers AbsOTACheckService.getUpgradeInfo with a device's upgrade info. No file calls a member
 * of it yet.
 */
public interface IUpdateInfoCallBack<T> {
}
