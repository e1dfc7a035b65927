package com.tuya.smart.commonbiz.shortcut.api;

/**
 * @description 快捷入口服务接口
 */
public interface IShortcutService {
}
