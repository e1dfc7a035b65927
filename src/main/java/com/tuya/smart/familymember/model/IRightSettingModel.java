package com.tuya.smart.familymember.model;

/**
 * Shared load and save calls for permission settings, keyed by home id and bucket id.
 */
public interface IRightSettingModel {

    void loadRightSetting(long homeId, long bucketId);

    /**
     * 保存人信息
     *
     * @param homeId   家庭id
     * @param bucketId 成员key
     */
    void saveRightSetting(long homeId, long bucketId);
}
