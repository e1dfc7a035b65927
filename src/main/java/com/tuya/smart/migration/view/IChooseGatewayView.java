/*
 * Screen contract that receives a list of gateways for display.
 */
package com.tuya.smart.migration.view;

import com.calverex.smart.migration.bean.GatewayBean;

import java.util.List;

public interface IChooseGatewayView {
    void showGateways(List<GatewayBean> beans);
}
