package com.calverex.smart.commonbiz.shortcut.api;

import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.smart.api.service.MicroService;
import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.tuya.smart.commonbiz.shortcut.api.IShortcutService;

/**
 * @description 快捷入口服务
 */
@Keep
public abstract class AbsShortcutService extends MicroService implements IShortcutService {

    /**
     * 获取模块实例
     *
     * @param ctx 上下文
     * @param type 模块类型
     * @return 返回实例
     */
    public abstract IShortcutPlugin factory(Context ctx, int type);
}
