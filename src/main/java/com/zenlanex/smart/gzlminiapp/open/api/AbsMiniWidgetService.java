/*
 * Abstract micro service for mini app widgets. Given a Context and an app id, it shows a widget
 * dialog in one of three ways: the deprecated int type, a generic result callback that receives
 * the Dialog, or a dialog-specific callback. It also builds an IGZLMiniWidget from a
 * WidgetCreatorBuilder, which may return null.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppResultCallback;
import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppWidgetDialogCB;
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.open.WidgetCreatorBuilder;
import com.calverex.smart.api.service.MicroService;

/**
 * 小组件服务
 */
public abstract class AbsMiniWidgetService extends MicroService {
    /**
     * 展示小程序小组件弹窗的方式
     */
    @Deprecated
    public abstract void showWidget(Context context, String appId, int type);

    /**
     * 展示小程序小组件弹窗的方式
     */
    public abstract void showWidgetDialog(Context context, String appId, IMiniAppResultCallback<Dialog> callback);

    /**
     * Takes the same inputs as showWidgetDialog, but the outcome goes to IMiniAppWidgetDialogCB
     * instead of an IMiniAppResultCallback typed on Dialog.
     */
    public abstract void showWidgetDialogWithCallback(Context context, String appId, IMiniAppWidgetDialogCB callback);

    /**
     * 创建小程序widget
     *
     * @return widget
     */
    @Nullable
    public abstract IGZLMiniWidget createWidget(@NonNull WidgetCreatorBuilder builder);
}
