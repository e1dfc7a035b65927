package com.tuya.smart.homepage.device.list.api;

/**
 * pressenter 基类
 */

public interface IClientListPresenter extends IDeviceListController {
}
