/*
 * Contract that picks one integration out of a list and builds service entries, using a Context,
 * from a list of integrations.
 */
package com.tuya.smart.personal.base.model;

import android.content.Context;

import com.calverex.smart.personal.core.bean.ServiceBean;
import com.tuya.smart.personal.base.bean.ThirdIntegrationBean;

import java.util.ArrayList;
import java.util.List;

public interface MoreServiceModel {
    ThirdIntegrationBean pickIntegration(List<ThirdIntegrationBean> allBean);
    List<ServiceBean> buildServices(Context context, ArrayList<ThirdIntegrationBean> allBean);
}
