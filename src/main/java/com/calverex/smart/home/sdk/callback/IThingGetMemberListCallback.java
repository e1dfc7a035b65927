package com.calverex.smart.home.sdk.callback;

import com.calverex.smart.home.sdk.bean.MemberBean;

import java.util.List;

/** A home's members, or the error that kept them. */
public interface IThingGetMemberListCallback {

    void onSuccess(List<MemberBean> memberBeans);

    void onError(String errorCode, String error);
}
