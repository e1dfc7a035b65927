/*
 * Paired reads and saves of a member's room and scene permissions in a home. Reads return the auth
 * beans through data callbacks; saves take id lists and report only success or failure.
 */
package com.calverex.smart.family.member.domain.usecase;

import com.calverex.smart.family.base.api.bean.RoomAuthBean;
import com.calverex.smart.family.base.api.bean.SceneAuthBean;
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.member.callback.IFamilyMemberResultCallback;

import java.util.List;

/** The rooms and scenes that a member may operate. */
public interface IRightSettingUseCase {
    void saveAuthRoomList(long homeId, long memberId, List<Long> roomIdList, IFamilyMemberResultCallback callback);

    void getAuthSceneList(long homeId, long memberId, IFamilyMemberDataCallback<List<SceneAuthBean>> callback);

    /**
     * Scenes are saved by their String rule ids, while rooms use Long ids.
     */
    void saveAuthSceneList(long homeId, long memberId, List<String> ruleIdList, IFamilyMemberResultCallback callback);

    void getAuthRoomList(long homeId, long memberId, IFamilyMemberDataCallback<List<RoomAuthBean>> callback);
}
