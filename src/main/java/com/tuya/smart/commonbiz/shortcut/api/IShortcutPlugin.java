/*
 * Defines a plugin that creates a shortcut from a Params model, which supplies the launch intent,
 * icon, label, id and owning context.
 */
package com.tuya.smart.commonbiz.shortcut.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * @description 快捷入口插件接口
 */
public interface IShortcutPlugin<T extends IShortcutPlugin.Params> {


    boolean createShortcut(Context context, T model);

    interface Params {
        Intent launchIntent();

        Bitmap icon();

        String getLabel();

        String shortcutId();

        Context getOwnerContext();
    }
}
