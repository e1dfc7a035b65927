/*
 * Turns raw integration entries into displayable service items and picks one entry whose url is
 * shown. The presenter calls both after each successful load.
 */
package com.tuya.smart.personal_third_service.model;

import android.content.Context;

import com.calverex.smart.personal.core.bean.SingleServiceBean;
import com.tuya.smart.personal_third_service.bean.ThirdIntegrationBean;

import java.util.ArrayList;
import java.util.List;

public interface MoreServiceModel {
    ThirdIntegrationBean selectIntegration(List<ThirdIntegrationBean> bean);
    List<SingleServiceBean> convertToServices(Context context, ArrayList<ThirdIntegrationBean> result, int businessId);
}
