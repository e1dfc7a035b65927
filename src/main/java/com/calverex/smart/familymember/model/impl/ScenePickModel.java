/*
 * Reads and saves which scenes a member may use in a home. loadPickedScenes splits the returned
 * scene authorizations by rule genre into two lists and reports them as two results, code 1 then
 * code 2. saveSceneAuths shows a loading indicator and sends the selected rule ids to
 * setDeviceRights. It hides the indicator on either outcome before reporting, and uses BaseModel's
 * mContext for the indicator.
 */
package com.calverex.smart.familymember.model.impl;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.family.base.api.bean.SceneAuthBean;
import com.calverex.smart.family.member.FamilyMemberManager;
import com.calverex.smart.family.member.IMemberUseCase;
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.member.callback.IFamilyMemberResultCallback;
import com.calverex.smart.familymember.model.IScenePickModel;
import com.calverex.smart.uispecs.component.ProgressUtils;

import java.util.ArrayList;
import java.util.List;

public class ScenePickModel extends BaseModel implements IScenePickModel {
    public ScenePickModel(Context context, SafeHandler handler) {
        super(context, handler);
    }


    @Override
    public void loadPickedScenes(long homeId, long memberId) {
        FamilyMemberManager manager = FamilyMemberManager.create();
        manager.getMemberUseCase().getSceneAuths(homeId,
                memberId, new IFamilyMemberDataCallback<List<SceneAuthBean>>() {
                    @Override
                    public void onSuccess(List<SceneAuthBean> sceneAuthBeans) {
                        List<SceneAuthBean> ruleScenes = new ArrayList<>();
                        List<SceneAuthBean> autoScenes = new ArrayList<>();
                        // Genre 1 goes to ruleScenes and every other value to autoScenes, keeping
                        // input order within each list; genres [1, 2, 1] give two rule scenes and
                        // one auto scene.
                        for (SceneAuthBean authBean : sceneAuthBeans) {
                            if (authBean.getRuleGenre() == 1) {
                                ruleScenes.add(authBean);
                            } else {
                                autoScenes.add(authBean);
                            }
                        }

                        // Two separate results are always sent, code 1 before code 2, even when a
                        // list is empty.
                        resultSuccess(1, ruleScenes);
                        resultSuccess(2, autoScenes);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        resultError(3, errorCode, errorMsg);
                    }
                });
    }

    @Override
    public void saveSceneAuths(long homeId, long memberId, List<SceneAuthBean> sceneAuths) {
        // The indicator is shown before any work, so both callbacks hide it; sceneAuths must be
        // non-null because its size is read at once.
        ProgressUtils.showLoading(mContext, "");
        List<String> ruleIds = new ArrayList<>(sceneAuths.size());
        for (SceneAuthBean scene : sceneAuths) {
            ruleIds.add(scene.getRuleId());
        }

        FamilyMemberManager manager = FamilyMemberManager.create();
        IMemberUseCase memberUseCase = manager.getMemberUseCase();
        memberUseCase.setDeviceRights(homeId, memberId, ruleIds, new IFamilyMemberResultCallback() {
            @Override
            public void onSuccess() {
                ProgressUtils.hideLoading();
                // Echoes the caller's list back under code 4 rather than a server response;
                // failures report under code 5.
                resultSuccess(4, sceneAuths);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressUtils.hideLoading();
                resultError(5, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
