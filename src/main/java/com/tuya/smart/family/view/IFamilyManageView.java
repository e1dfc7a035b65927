/*
 * Callbacks delivering a loaded family list or an error code and message, and hiding the loading
 * state.
 */
package com.tuya.smart.family.view;

import com.calverex.smart.family.bean.FamilyBean;

import java.util.List;

public interface IFamilyManageView {

    void onFamiliesLoaded(List<FamilyBean> familyBeans);

    void onError(String errCode, String errMsg);

    void hideLoading();
}
