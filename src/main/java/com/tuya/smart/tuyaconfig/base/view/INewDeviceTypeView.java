package com.tuya.smart.tuyaconfig.base.view;

import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;

import java.util.List;

public interface INewDeviceTypeView extends IDeviceTypeView {

    /**
     * 刷新listview
     *
     * @param list
     */
    void updateGatewayList(List<HgwBean> list);

    /**
     * show fragment if haven't shown
     *
     * @param fragment
     */
    void showFragment(BaseFragment fragment);

    /**
     * finish current activity
     */
    @Override
    void finishActivity();

    /**
     * judge current activity's state
     */
    boolean getActivityState();

    /**
     * 显示网关的选中的逻辑控制
     *
     * @param flag true 表示选中
     */
    void showGateway(boolean flag);

    /**
     * 显示BUSINESS 层请求的消息提示
     */
    void showMessageTip(MessageTipRequestEventModel event);


    /**
     * 隐藏
     */
    void hideMessageTip();

    void hideBackgroundView();

    /**
     * 显示item点击的时候显示进度背景蒙版
     */
    void showBackgroundView();

    /**
     * 显示item点击的时候显示进度背景蒙版, 但是不需要动画效果
     */
    void showBgViewWithoutAnimation();

    void cancelConfigFlow();

    void clearFragments();
}
