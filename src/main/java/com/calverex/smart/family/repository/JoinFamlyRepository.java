package com.calverex.smart.family.repository;

import android.content.Context;

import com.calverex.smart.family.bean.JoinFamilyResultBean;
import com.calverex.smart.family.bean.ServerDiffCheckResult;
import com.calverex.smart.family.main.model.SingleLiveEvent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.stencil.event.EventSender;

/**
 * Joins a family by invitation code through the home SDK, and tells whether a code is of another
 * server area: a code carries no area of its own here, so it is of the account's own.
 */
public class JoinFamlyRepository {

    public void checkServerDiff(String inviteCode, SingleLiveEvent<ServerDiffCheckResult> result) {
        result.setValue(new ServerDiffCheckResult(null, null));
    }

    public void joinFamily(Context context, String inviteCode, final SingleLiveEvent<JoinFamilyResultBean> result) {
        ThingHomeSdk.getHomeManagerInstance().joinHomeByInviteCode(inviteCode, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                result.postValue(new JoinFamilyResultBean(false, error));
            }

            @Override
            public void onSuccess() {
                EventSender.notifyFamilyChanged();
                result.postValue(new JoinFamilyResultBean(true, null));
            }
        });
    }
}
