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
     * 家庭名稱發生改變
     * The family name has changed
     *
     * @param familyId 哪個家庭發生名稱改變: family id
     * @param newName  新的家庭名稱: new family name
     */
    void onFamilyNameChanged(long familyId, String newName);
    /**
     * 家庭狀態發生改變
     * Family status changed
     *
     * @param familyId 哪個家庭狀態發生改變: family id
     * @param online  家庭新狀態,true: 在線,false 離線:the new state of the family, true: online, false offline
     */
    void onFamilyStatusChanged(long familyId, boolean online);

    /**
     * 移除家庭
     * remove family
     *
     * @param familyId family id
     */
    void onFamilyRemoved(long familyId);

    /**
     * @param familyId family id
     */
    void onFamilyDeleted(long familyId);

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
