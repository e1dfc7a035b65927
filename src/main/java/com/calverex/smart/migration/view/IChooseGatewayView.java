/*
 * Screen contract for receiving the list of gateways to choose from.
 */
package com.calverex.smart.migration.view;

import com.calverex.smart.migration.bean.GatewayBean;

import java.util.List;

public interface IChooseGatewayView {
    void showGatewayList(List<GatewayBean> list);
}
