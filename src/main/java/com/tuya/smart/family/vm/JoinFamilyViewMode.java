/*
 * View model that forwards a family-join code to a JoinFamilyModel it creates itself; the outcome
 * travels through one ResultLiveData, created with the view model and exposed by
 * getResultLiveData.
 */
package com.tuya.smart.family.vm;

import android.app.Application;
import android.support.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.family.bean.JoinFamilyResultBean;
import com.tuya.smart.family.vmlib.BaseViewModel;

import unnamed.JoinFamilyModel;
import unnamed.ResultLiveData;

public class JoinFamilyViewMode extends BaseViewModel {


    JoinFamilyModel joinFamilyModel;
    ResultLiveData<JoinFamilyResultBean> resultLiveData;

    public JoinFamilyViewMode(@NonNull Application application) {
        super(application);
        AppMethodBeat.i(53517);
        resultLiveData = new ResultLiveData<>();
        joinFamilyModel = new JoinFamilyModel();
        AppMethodBeat.o(53517);
    }

    public ResultLiveData<JoinFamilyResultBean> getResultLiveData() {
        return resultLiveData;
    }

    public void joinFamily(String code) {
        AppMethodBeat.i(53518);
        // Every call hands the model the same live data instance, so one observer registered
        // through getResultLiveData covers all join attempts.
        joinFamilyModel.joinFamily(code, resultLiveData);
        AppMethodBeat.o(53518);
    }
}
