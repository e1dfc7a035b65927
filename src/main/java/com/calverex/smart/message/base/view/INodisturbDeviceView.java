package com.calverex.smart.message.base.view;

import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.List;

/**
 * The no-disturb rule's device picker as its presenter drives it: the devices a rule may cover.
 */
public interface INodisturbDeviceView {

    void showDeviceList(List<NodisturbDevicesBean> list);
}
