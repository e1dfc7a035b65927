package com.calverex.smart.familymember.model;

import androidx.annotation.Nullable;

import com.calverex.smart.family.base.api.bean.RoomAuthBean;

import java.util.List;

/**
 * Contract for linking an existing member to an account; rooms and scenes may be null and then no
 * rights are sent.
 */
public interface ILinkAccountModel extends IRightSettingModel {
    /**
     * Query family name
     *
     * @param homeId family ID
     */
    void loadFamilyName(long homeId);

    /**
     *  bind account
     * @param homeId home id
     * @param memberId member id
     * @param countryCode the nation coder
     * @param account the member account
     * @param chooseRole choose role
     * @param rooms sharing rooms
     * @param scenes sharing scenes
     */
    void linkAccount(Long homeId, long memberId, String countryCode, String account, int chooseRole, @Nullable List<RoomAuthBean> rooms, @Nullable List<String> scenes);

    /**
     * Check for bound users
     * @param memberId id
     */
    void loadLinkedMember(Long memberId);
}
