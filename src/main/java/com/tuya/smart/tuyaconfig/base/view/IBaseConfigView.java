/*
 * Shared contract for pairing screens that covers the background mask (with and without
 * animation), message tips driven by a MessageTipRequestEventModel, cancelling the config flow,
 * and clearing fragments.
 */
package com.tuya.smart.tuyaconfig.base.view;

import com.syteno.stencil.event.type.MessageTipRequestEventModel;

/**
 * 配网界面得基本UI接口
 * </p>
 */
public interface IBaseConfigView<T> {

    /**
     * 显示页面背景蒙版
     */
    void showBackgroundView();

    /**
     * 隐藏页面背景蒙版
     */
    void hideBackgroundView();

    /**
     * 显示item点击的时候显示进度背景蒙版, 但是不需要动画效果
     */
    void showBgViewWithoutAnimation();

    void showMessageTip(MessageTipRequestEventModel messageTipRequestEvent);

    void hideMessageTip();

    void cancelConfigFlow();

    void clearFragments();
}
