/*
 * Reads and saves which rooms and scenes a family member may operate, by adapting the home
 * plugin's member service to the family-member callbacks. The constructor looks up
 * IThingHomePlugin once through PluginManager, and every method calls getMemberInstance() on it
 * and forwards the outcome. The two save methods relay success and error unchanged. The two load
 * methods copy each SDK bean field by field into the family-module bean of the same simple name,
 * pass the new list on, and log failures with L.e before relaying them.
 */
package com.calverex.smart.family.member.domain.usecase.impl;

import androidx.annotation.RequiresApi;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;
import com.calverex.smart.family.base.api.bean.SceneAuthBean;
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.member.callback.IFamilyMemberResultCallback;
import com.calverex.smart.family.member.domain.usecase.IRightSettingUseCase;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * It is a right setting usecase to modify the room and scene list to which
 * the member can operate.
 */
public class RightSettingUseCase implements IRightSettingUseCase {

    /**
     * Resolved once in the constructor and reused by every call; no method checks it for null
     * before dereferencing it.
     */
    private IThingHomePlugin homePlugin;

    public RightSettingUseCase() {
        this.homePlugin = PluginManager.service(IThingHomePlugin.class);
    }

    /**
     * Static factory typed as the interface; each call builds a new instance and so does its own
     * plugin lookup.
     */
    public static IRightSettingUseCase create() {
        return new RightSettingUseCase();
    }

    @Override
    public void saveAuthRoomList(long homeId, long memberId, List<Long> roomIdList, IFamilyMemberResultCallback callback) {
        // The room id list is handed to the SDK as given; onError relays the SDK's code and
        // message in the same order.
        homePlugin.getMemberInstance().saveAuthRoomList(homeId, memberId, roomIdList, new IResultCallback() {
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


    @Override
    public void getAuthSceneList(long homeId, long memberId, IFamilyMemberDataCallback<List<SceneAuthBean>> callback) {
        // The SDK delivers its own SceneAuthBean type, written in full here because the imported
        // SceneAuthBean is the family-module type the caller receives.
        homePlugin.getMemberInstance().getAuthSceneList(homeId, memberId, new IThingDataCallback<List<com.calverex.smart.home.sdk.bean.scene.SceneAuthBean>>() {
            @Override
            public void onSuccess(List<com.calverex.smart.home.sdk.bean.scene.SceneAuthBean> result) {
                // A new list is built rather than passing the SDK list on, so the caller only ever
                // sees family-module beans; an empty result yields an empty list.
                List<SceneAuthBean> list = new ArrayList<>();
                for (com.calverex.smart.home.sdk.bean.scene.SceneAuthBean bean : result) {
                    SceneAuthBean sceneAuthBean = new SceneAuthBean();
                    // Copies the auth flag, background, display colour, name, rule genre and rule
                    // id; no other SDK field is carried over.
                    sceneAuthBean.setAuth(bean.isAuth());
                    sceneAuthBean.setBackground(bean.getBackground());
                    sceneAuthBean.setDisplayColor(bean.getDisplayColor());
                    sceneAuthBean.setName(bean.getName());
                    sceneAuthBean.setRuleGenre(bean.getRuleGenre());
                    sceneAuthBean.setRuleId(bean.getRuleId());
                    list.add(sceneAuthBean);
                }
                callback.onSuccess(list);
            }

            @Override
            public void onError(String errorCode, String error) {
                L.e("RightSettingUseCase", errorCode + " : " + error);
                callback.onError(errorCode, error);
            }
        });
    }

    @Override
    public void saveAuthSceneList(long homeId, long memberId, List<String> ruleIdList, IFamilyMemberResultCallback callback) {
        // Scenes are identified here by string rule ids, whereas rooms use long ids.
        homePlugin.getMemberInstance().saveAuthSceneList(homeId, memberId, ruleIdList, new IResultCallback() {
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

    @Override
    public void getAuthRoomList(long homeId, long memberId, IFamilyMemberDataCallback<List<RoomAuthBean>> callback) {
        // Same conversion pattern as getAuthSceneList, but with the SDK RoomAuthBean type.
        homePlugin.getMemberInstance().getAuthRoomList(homeId, memberId, new IThingDataCallback<List<com.calverex.smart.home.sdk.bean.RoomAuthBean>>() {
            @RequiresApi
            @Override
            public void onSuccess(List<com.calverex.smart.home.sdk.bean.RoomAuthBean> result) {
                List<RoomAuthBean> list = new ArrayList<>();
                for (com.calverex.smart.home.sdk.bean.RoomAuthBean bean : result) {
                    RoomAuthBean roomAuthBean = new RoomAuthBean();
                    // Copies the auth flag, name, room id and type into the family-module bean.
                    roomAuthBean.setAuth(bean.isAuth());
                    roomAuthBean.setName(bean.getName());
                    roomAuthBean.setRoomId(bean.getRoomId());
                    roomAuthBean.setType(bean.getType());
                    list.add(roomAuthBean);
                }
                callback.onSuccess(list);
            }

            @Override
            public void onError(String errorCode, String error) {
                // Failures are logged under the class tag before being relayed unchanged.
                L.e("RightSettingUseCase", errorCode + " : " + error);
                callback.onError(errorCode, error);
            }
        });
    }

}
