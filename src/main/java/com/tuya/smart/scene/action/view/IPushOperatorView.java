/*
 * View contract that displays a list of third-party info beans as push operators.
 */
package com.tuya.smart.scene.action.view;

import com.tuya.smart.scene.base.bean.ThirdPartInfoBean;

import java.util.List;

public interface IPushOperatorView {

    public void showPushOperators(List<ThirdPartInfoBean> operators);

}
