/*
 * Sends a member update to the home plugin's member service. The family-module MemberWrapperBean
 * is turned into the SDK's MemberWrapperBean, and the SDK's plain success or error result is
 * relayed to the caller's callback. The plugin is looked up once in the constructor.
 */
package com.calverex.smart.family.member.domain.usecase.impl;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.family.member.callback.IFamilyMemberResultCallback;
import com.calverex.smart.family.member.domain.bean.MemberWrapperBean;
import com.calverex.smart.family.member.domain.usecase.IUpdateMemberUseCase;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.api.IResultCallback;

public class UpdateMemberUseCase implements IUpdateMemberUseCase {

    private IThingHomePlugin homePlugin;

    public UpdateMemberUseCase() {
        homePlugin = PluginManager.service(IThingHomePlugin.class);
    }

    public static IUpdateMemberUseCase create() {
        return new UpdateMemberUseCase();
    }

    @Override
    public void updateMember(MemberWrapperBean bean, IFamilyMemberResultCallback callback) {
        // Only the member id, role, nick name and admin flag are copied into the SDK builder; any
        // other field of the incoming bean is not sent.
        com.calverex.smart.home.sdk.bean.MemberWrapperBean builder =
                new com.calverex.smart.home.sdk.bean.MemberWrapperBean.Builder()
                        .setMemberId(bean.getMemberId())
                        .setRole(bean.getRole())
                        .setNickName(bean.getNickName())
                        .setAdmin(bean.isAdmin()).build();

        homePlugin.getMemberInstance().updateMember(builder, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                callback.onError(s, s1);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }
}
