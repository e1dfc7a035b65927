/*
 * View contract with one method that receives a list of member beans to display.
 */
package com.tuya.smart.scene.condition.view;

import com.calverex.smart.home.sdk.bean.MemberBean;

import java.util.List;

public interface IDoorRecoginitionView {
    void showMembers(List<MemberBean> memberBeans);
}
