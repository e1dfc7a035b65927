package com.calverex.smart.family.callback;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * Callbacks for changes to the user's families. Each method carries the family id it concerns,
 * except the connection and shared-list callbacks, which apply to the current session as a whole.
 */
public interface FamilyChangeListener {

    /**
     * 使用者主動切換到不同家庭
     * the user actively switches to a different family
     *
     * @param currentHomeId 當前切換后的家庭: current family id
     * @param homeName      家庭名稱: family name
     */
    void onFamilyShift(long currentHomeId, String homeName);

    /**
     * The user is invited to join a family
     *
     * @param familyId the family the user is invited to
     * @param homeName the family's name
     */
    void onFamilyInvite(long familyId, String homeName);
    /**
     * A family is removed
     *
     * @param familyId        family id
     * @param isBySelfRemoved true when the removed family is the current family
     */
    void onFamilyRemoved(long familyId, boolean isBySelfRemoved);

    /**
     * A family is added
     *
     * @param familyId family id
     */
    void onFamilyAdded(long familyId);

    /**
     * A family's info, such as its name, changed
     *
     * @param familyId family id
     */
    void onFamilyInfoChanged(long familyId);

    /**
     * SDK長連接連上調用,可以用來重新請求設備,home等基礎資訊
     * It can be used to re-request basic information such as devices and homes
     */
    void onServerConnectSuccess();

    /**
     * 收到他人加入到我家庭的設備列表
     * Received a list of devices that others joined my family
     */
    void onSharedDeviceList(List<DeviceBean> sharedDeviceList);

    /**
     * 收到他人加入到我家庭的群組列表
     * Receive the group list of others joined my family
     */
    void onSharedGroupList(List<GroupBean> sharedGroupList);
}
