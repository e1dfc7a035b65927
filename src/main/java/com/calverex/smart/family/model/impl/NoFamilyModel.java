/*
 * Checks whether the user has any active family and creates a family by name, both through the
 * family use case fetched once in the constructor. Results go to resultSuccess or resultError with
 * code 1000 for the active family list, 1001 for a created family and 1002 for a creation failure.
 * createFamilyByName shows a loading indicator that each callback path hides again. onDestroy
 * releases the use case.
 */
package com.calverex.smart.family.model.impl;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.domainapi.FamilyLogicManager;
import com.calverex.smart.family.domainapi.usecase.IFamilyUseCase;
import com.calverex.smart.family.model.INoFamilyModel;
import com.calverex.smart.family.ui.kit.R;
import com.calverex.smart.uispecs.component.ProgressUtils;

import java.util.ArrayList;
import java.util.List;

public class NoFamilyModel extends BaseModel implements INoFamilyModel {

    private static final String TAG = "NoFamilyModel";

    private final IFamilyUseCase familyUseCase;

    public NoFamilyModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        familyUseCase = FamilyLogicManager.getInstance().getFamilyUseCase();
    }

    /**
     * Copies the families whose status equals 1 into a new list, keeping their order, and leaves
     * the input list as it is. For statuses [1, 0, 1] the result holds the first and third
     * families. A null list throws NullPointerException in the loop.
     */
    private List<FamilyBean> filterActiveFamilies(List<FamilyBean> familyBeanList) {
        List<FamilyBean> activeFamilyBeanList = new ArrayList<>();
        for (FamilyBean familyBean : familyBeanList) {
            if (familyBean.getFamilyStatus() != 1) {
                continue;
            }
            activeFamilyBeanList.add(familyBean);
        }
        return activeFamilyBeanList;
    }

    @Override
    public void checkFamilyState() {
        if (familyUseCase == null) {
            return;
        }
        // A failed list request posts nothing, so a caller waiting for code 1000 gets no reply.
        familyUseCase.getFamilyList(new IFamilyDataCallback<BizResponseData<List<FamilyBean>>>() {
            @Override
            public void onSuccess(BizResponseData<List<FamilyBean>> result) {
                resultSuccess(1000, filterActiveFamilies(result.data));
            }

            @Override
            public void onError(String bizCode, String errMsg) {
            }
        });
    }


    @Override
    public void createFamilyByName(String name) {
        if (familyUseCase == null) {
            return;
        }
        // Both callbacks below hide the indicator before reporting, so it is dismissed however the
        // request ends.
        ProgressUtils.showLoading(mContext, R.string.family_create_loading);
        familyUseCase.createFamily(name, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) {
                ProgressUtils.hideLoading();
                resultSuccess(1001, result.data);
            }

            @Override
            public void onError(String bizCode, String errMsg) {
                ProgressUtils.hideLoading();
                // 当家庭重名时（bizCode 为 GROUP_ALREADY_EXISTS），按成功处理并返回空数据
                if ("GROUP_ALREADY_EXISTS".equals(bizCode)) {
                    resultSuccess(1001, null);
                    // The duplicate-name case is logged at info level after the success result is
                    // posted. Its payload is null rather than a FamilyBean, so receivers of 1001
                    // must handle null.
                    L.i(TAG, "createFamily#onError(), " + bizCode + ", need back to homepage.");
                } else {
                    resultError(1002, bizCode, errMsg);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (familyUseCase != null) {
            familyUseCase.onDestroy();
        }
    }
}
