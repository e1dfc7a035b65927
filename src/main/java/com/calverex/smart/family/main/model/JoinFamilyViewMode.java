/*
 * View model for joining a family by invitation code, exposing three one-shot events to observers.
 * checkServerDiff and joinFamily hand their event object to JoinFamlyRepository, which fills it;
 * checkSupportSwitch and switchServiceArea go through the service-area switch service looked up
 * once in the constructor. None of the methods checks that another ran first, so the screen
 * decides the order.
 */
package com.calverex.smart.family.main.model;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.family.bean.JoinFamilyResultBean;
import com.calverex.smart.family.bean.ServerDiffCheckResult;
import com.calverex.smart.family.repository.JoinFamlyRepository;
import com.calverex.smart.personal.change.service.area.api.AbsSwitchServiceAreaService;
import com.calverex.smart.personal.change.service.area.api.ISwitchServiceResultListener;

public class JoinFamilyViewMode extends BaseViewModel {
    /**
     * SingleLiveEvent, so each value set reaches one observer once; the fields are package-private
     * and also exposed through the getters below.
     */
    SingleLiveEvent<JoinFamilyResultBean> joinResult = new SingleLiveEvent<>();
    SingleLiveEvent<ServerDiffCheckResult> checkResult = new SingleLiveEvent<>();
    SingleLiveEvent<ServerDiffCheckResult> switchResult = new SingleLiveEvent<>();
    JoinFamlyRepository repository = new JoinFamlyRepository();
    private AbsSwitchServiceAreaService switchService;

    public JoinFamilyViewMode(@NonNull Application application) {
        super(application);
        // Looked up once; it may be null, and each use below checks for that instead of failing.
        switchService = (AbsSwitchServiceAreaService) MicroContext.getServiceManager().findServiceByInterface(AbsSwitchServiceAreaService.class.getName());
    }

    public SingleLiveEvent<JoinFamilyResultBean> getJoinResult() {
        return joinResult;
    }

    public SingleLiveEvent<ServerDiffCheckResult> getCheckResult() {
        return checkResult;
    }

    public SingleLiveEvent<ServerDiffCheckResult> getSwitchResult() {
        return switchResult;
    }

    public void switchServiceArea(Context context, String initCode, String inviteCode) {
        if (switchService != null) {
            switchService.switchServiceArea(context, 0, initCode, inviteCode);
        }
    }

    /**
     * Each branch ends by setting switchResult to the caller's own result object with
     * supportSwitch filled in: the service's answer on success, false on failure or when no switch
     * service is registered. Observers therefore receive the same instance that was passed in,
     * mutated.
     */
    public void checkSupportSwitch(ServerDiffCheckResult result, String invitationCode) {
        if (switchService != null) {
            switchService.checkSupportSwitch(invitationCode, new ISwitchServiceResultListener<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    result.setSupportSwitch(aBoolean);
                    switchResult.setValue(result);
                }

                @Override
                public void onFailure(String errCode, String errMsg) {
                    result.setSupportSwitch(false);
                    switchResult.setValue(result);
                }
            });
        } else {
            result.setSupportSwitch(false);
            switchResult.setValue(result);
        }
    }

    public void checkServerDiff(String s) {
        repository.checkServerDiff(s, checkResult);
    }


    public void joinFamily(Context context, String inviteCode) {
        repository.joinFamily(context, inviteCode, joinResult);
    }
}
