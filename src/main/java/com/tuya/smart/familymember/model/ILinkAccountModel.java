package com.tuya.smart.familymember.model;

import com.calverex.smart.familymember.model.IRightSettingModel;

import com.calverex.smart.family.base.api.bean.RoomAuthBean;

import java.util.List;

/**
 * Contract for the linked account screen model; removeLinkedAccount and saveLinkedAccount take a
 * boxed Long id, so callers may pass null.
 */
public interface ILinkAccountModel extends IRightSettingModel {
    /**
     * 加载关联账户
     *
     * @param id 关联账户id
     */
    void loadLinkedAccount(long id);

    /**
     * 移除关联账户
     *
     * @param id 关联账户id
     */
    void removeLinkedAccount(Long id);

    /**
     * 更新关联账户
     *
     * @param id       关联账户id
     * @param memberId 家人id
     * @param account  账户
     * @param type     类型
     * @param name     账户名称
     */
    void saveLinkedAccount(Long id, long memberId, String account, String name, int type, List<RoomAuthBean> rooms, List<String> scenes);
}
