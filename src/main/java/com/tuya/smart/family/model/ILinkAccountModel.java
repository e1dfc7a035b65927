/*
 * Model contract to save or delete a linked account, with its home, country code, state, rooms and
 * scenes.
 */
package com.tuya.smart.family.model;

import com.calverex.smart.family.base.api.bean.RoomAuthBean;

import java.util.List;

public interface ILinkAccountModel extends IRightSettingModel {
    void saveLinkAccount(Long homeId, long linkId, String account,String countryCode, int state, List<RoomAuthBean> list,List<String> sceneBeanList);
    void deleteLinkAccount(long linkId);
}
