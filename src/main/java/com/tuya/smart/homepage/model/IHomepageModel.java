/*
 * Contract that yields the extra family info bean for a given home bean.
 */
package com.tuya.smart.homepage.model;

import com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.calverex.smart.home.sdk.bean.HomeBean;

/**
 * description: 获取家庭的附加信息
 */

public interface IHomepageModel {


    FamilyExtraInfoBean getFamilyExtraInfo(HomeBean homeBean);

}
